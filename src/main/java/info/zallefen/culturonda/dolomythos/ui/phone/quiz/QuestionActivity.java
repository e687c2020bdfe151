/*
 * Shows one quiz question with its three answers on buttons in random order, and plays a right or
 * wrong sound when one is pressed. onCreate reads the question, stage index and question number
 * from the intent extras, builds a SoundPool holding both clips, then fills the buttons; onResume
 * refreshes the volume and reshuffles. Each button gets an AnswerClickListener bound to its
 * answer. A correct pick shows the question's solution in a dialog whose OK button opens
 * QuestionIntroActivity for the next question number and finishes this screen, while a wrong pick
 * shows a toast and reshuffles so the player can try again.
 */
package info.zallefen.culturonda.dolomythos.ui.phone.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.Answers;
import info.zallefen.culturonda.dolomythos.model.Questions;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionActivity extends DimensionActivityLib{

	/**
	 * Intent extra key under which the caller puts the question as a Parcelable.
	 */
	public static final String QUESTIONS = "QUESTIONS";
	
	Button btn1;
	Button btn2;
	Button btn3;
	/**
	 * Answers of the current question as last loaded from the database; replaced on every
	 * reshuffle.
	 */
	ArrayList<Answers> array;
	
	private Questions questions;
	
	private SoundPool soundPool;
	/**
	 * Sound IDs returned by SoundPool.load, passed to play when an answer is chosen.
	 */
	int audioRight;
	int audioWrong;
	/**
	 * Playback volume from getVolume, used for both channels, recomputed on resume and at each
	 * tap.
	 */
	float volume;
	/**
	 * Zero-based stage index and question number within the stage; the stage is passed on
	 * unchanged and the number plus one after a correct answer.
	 */
	int stage_id=0;
	int n_question;
	
	@Override
	public void onStart() {
		super.onStart();
		// INIZIO - Da fare per ogni Factivity dell'App
		EasyTracker.getInstance(this).activityStart(this); 
		// FINE - Da fare per ogni Activity dell'App
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// INIZIO - Da fare per ogni Activity dell'App
		EasyTracker.getInstance(this).activityStop(this); 
		// FINE - Da fare per ogni Activity dell'App			
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The stage and number fall back to 0 when their keys are absent, since getInt returns 0
        // then; the rest of onCreate relies on the question extra being present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	questions = extras.getParcelable(QuestionActivity.QUESTIONS);
        	stage_id = extras.getInt(QuestionIntroActivity.STAGE_INDEX);
        	n_question = extras.getInt(QuestionIntroActivity.N_QUESTION);
        } 
		this.setContentView(R.layout.activity_third_stage);
		
		// imposta action bar
		initializeActionbar();

		// imposta sottotitolo actionbar
		Resources res = getResources();
		getSupportActionBar().setSubtitle(res.getString(R.string.menu_8));
				
		TextView tv = (TextView)findViewById(R.id.thirdstages_question);
		tv.setText(questions.getText());
		CulturondaUtilityLib.setFontKevit_KvBd(this,tv);
				
		btn1 = (Button)findViewById(R.id.thirdstages_btn1);
		btn2 = (Button)findViewById(R.id.thirdstages_btn2);
		btn3 = (Button)findViewById(R.id.thirdstages_btn3);
		
		// dichiara sound effect
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		audioRight = soundPool.load(this, R.raw.audio_right, 1);	
		audioWrong = soundPool.load(this, R.raw.audio_wrong, 1);
		
		valorizzaBottoni();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's native resources; after this the sound IDs can no longer be played.
		soundPool.release();
	}

	/**
	 * Anything but normal ringer mode (silent or vibrate) gives 0, so effects stay quiet;
	 * otherwise the ring stream level over its maximum, halved. For example level 6 of max 7 gives
	 * 6/7 ≈ 0.857, then about 0.43. Using floats keeps the division from truncating to 0.
	 */
	private float getVolume(){
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		float actualVolume=0;
		 if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
		        actualVolume = 0;
		    } else {
		    	float volume_level = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		    	float volume_max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		    	actualVolume = volume_level/volume_max;
		    	actualVolume = actualVolume/2;
		    }
		return actualVolume;
	}
	/**
	 * Loads the question's answers and gives the first three to the buttons through a shuffled
	 * index list, so each button gets a distinct answer in random order. Needs at least three
	 * answers in the list; any beyond the third are never shown. Does nothing when no question was
	 * passed.
	 */
	private void valorizzaBottoni(){
		if (questions!=null){
			// risposte della domanda in ordine casuale
			array = DBFunctions.getAnswersByQuestion(this,questions.getId()); 
			ArrayList<Integer> items = new ArrayList<Integer>();
			items.add(0);
			items.add(1);
			items.add(2);
			// Shuffling indices keeps the database order in array; e.g. [2,0,1] puts answer 2 on
			// btn1, answer 0 on btn2.
			Collections.shuffle(items);
			Answers risposta = array.get(items.get(0));
			btn1.setText(risposta.getText().trim());
			// A new listener replaces the old one on every reshuffle, so each button always
			// reports the answer now written on it.
			btn1.setOnClickListener(new AnswerClickListener(questions,risposta));
			
			risposta = array.get(items.get(1));
			btn2.setText(risposta.getText().trim());
			btn2.setOnClickListener(new AnswerClickListener(questions,risposta));
			
			risposta = array.get(items.get(2));
			btn3.setText(risposta.getText().trim());
			btn3.setOnClickListener(new AnswerClickListener(questions,risposta));
		}	
	}
	@Override
	public void onResume(){
		super.onResume();
		// Also runs right after onCreate, so on first display the buttons are filled twice; picks
		// up ringer changes made while the screen was in the background.
		volume = getVolume();
		valorizzaBottoni();
	}
	/**
	 * Click handler tied to one answer of the shown question; uses the activity's sound pool,
	 * volume, stage and question number.
	 */
	public class AnswerClickListener implements View.OnClickListener{
		private Answers answers;
		private Questions questions;
		
		AnswerClickListener(Questions questions, Answers answers){
			this.answers = answers;
			this.questions = questions;
		}
		@Override
		public void onClick(View v) {
			volume = getVolume();
			// Only the exact string "YES" counts as correct; a null answer or any other value
			// takes the wrong branch.
			if (answers!=null && answers.getIsCorrect().equals("YES")){
				soundPool.play(audioRight, volume, volume, 1, 0, 1f);
				AlertDialog alertDialog = new AlertDialog.Builder(QuestionActivity.this).create();
				alertDialog.setMessage(questions.getSolution());
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
			    	    	// Next question: same stage, number plus one; the intro screen decides
			    	    	// whether it exists or the stage is over.
			    	    	Intent intent = new Intent(QuestionActivity.this, QuestionIntroActivity.class);
			    	    	intent.putExtra(QuestionIntroActivity.STAGE_INDEX, stage_id);
							intent.putExtra(QuestionIntroActivity.N_QUESTION, n_question+1);
							//Non fa il controllo di navigazione in quanto arriva già dal controllo del quiz
							intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
							QuestionActivity.this.startActivity(intent);
							QuestionActivity.this.finish();
				      }
				});
			    alertDialog.show();
			    // The message view exists only after show(), so centring and font have to follow
			    // it.
			    TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
			    messageView.setGravity(Gravity.CENTER);
			    CulturondaUtilityLib.setFontKevit_KvRg(v.getContext(),messageView);
			} else {
				soundPool.play(audioWrong, volume, volume, 1, 0, 1f);
				Toast.makeText(QuestionActivity.this, getResources().getString(R.string.wrong_answer), Toast.LENGTH_SHORT).show();
				// The same question stays on screen with its answers dealt to the buttons in a
				// fresh random order.
				valorizzaBottoni();
			}
		}
  	}
    /* IniCulturonda Imposta Action Bar */
    @Override
    protected void initializeActionbar(){
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
    }
        
/*****************************************************************************************************/	
/*                                    GESTIONE MENU OPZIONALE                                        */
/*****************************************************************************************************/        
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {	
		CulturondaUtility.addMenuButtonsForActivity(this,menu);	
	    return true;
	}    
	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		// The home id goes to onHomePressed and any other item id is handed to
		// startActivityFromRoot as the target; returning true marks the event handled in both
		// cases.
		int activityId = item.getItemId();  
		switch (activityId)
		{
			case android.R.id.home:
				onHomePressed(this);
				break;
			default:
				CulturondaUtility.startActivityFromRoot(this,activityId);
				break;
		}   
		return true;
	}	

}
