/*
 * Shows the intro for one question of a stage (thumbnail, title and intro text) and leads to the
 * question screen, or closes the stage when no question is left. onCreate reads the zero-based
 * stage index and question number, loads the stage's questions from the database and takes the one
 * at that position. If it exists, the button passes it with stage and number to QuestionActivity,
 * which comes back here with the number plus one after a correct answer. Once the number reaches
 * the count, the stage's completion flag is stored and StagesActivity is reopened.
 */
package info.zallefen.culturonda.dolomythos.ui.phone.quiz;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.Questions;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class QuestionIntroActivity extends DimensionActivityLib{

	public static final String STAGE_INDEX = "STAGE_INDEX";
	public static final String N_QUESTION = "N_QUESTION";
	
	/**
	 * Zero-based position in the stage's question list; stays 0 when StagesActivity opens the
	 * stage, since it passes no number.
	 */
	int n_question=0;
	/**
	 * Zero-based stage index; the database query and the completion flag both use stage_id+1.
	 */
	int stage_id=0;
	ArrayList<Questions> arr;
	Questions questions;       
	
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
        setContentView(R.layout.activity_second_stages);
        
		
		// imposta action bar
		initializeActionbar();
		
		// imposta sottotitolo actionbar
		Resources res = getResources();
		getSupportActionBar().setSubtitle(res.getString(R.string.menu_8));
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	stage_id = extras.getInt(QuestionIntroActivity.STAGE_INDEX);
        	n_question = extras.getInt(QuestionIntroActivity.N_QUESTION);
        }
        // Stages are one-based in the database, so index 0 loads stage 1.
        arr = DBFunctions.getQuestionsByStage(this,stage_id+1);
        // A null list or a number past the end both mean the stage is finished; e.g. with six
        // questions, n_question 6 takes the else branch.
        if (arr!=null && arr.size()>n_question){
        	questions = arr.get(n_question);
        	
        	ImageView iv = (ImageView)findViewById(R.id.secondstages_imageview);
        	// tale path è formato dal concatenamento del percorso delle question, il numero di stage
        	// (essendo 6 le domande per stage, serve ad identificare l'insieme delle 6 domande di ogni stage)
        	// e infine il numero di domanda dello stage corrente
        	String imgPath =  "content/questions/thumb"+(stage_id*6+n_question+1)+".jpg";
        	iv.setImageBitmap(DIMUtility.getBitmapFromAsset(this, imgPath));
    		
        	TextView tv = (TextView)findViewById(R.id.secondstages_title);
    		tv.setText(questions.getTitle());
    		CulturondaUtilityLib.setFontZallefen(this,tv);
    	
    		tv = (TextView)findViewById(R.id.secondstages_descr);
    		tv.setText(questions.getIntro());
    		CulturondaUtilityLib.setFontKevit_KvRg(this,tv);
        
    		Button btn = (Button)findViewById(R.id.secondstages_gotoquestion_btn);
    		CulturondaUtility.setFontKevit_KvXBd(this,btn);
    		btn.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
		    		Intent intent = new Intent(v.getContext(), QuestionActivity.class);
		    		// QuestionActivity reads the chosen question back under this same key.
		    		intent.putExtra(QuestionActivity.QUESTIONS, questions);
		    		intent.putExtra(QuestionIntroActivity.STAGE_INDEX, stage_id);
		    		intent.putExtra(QuestionIntroActivity.N_QUESTION, n_question);
		    		intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
					v.getContext().startActivity(intent);
					// Finishing here means going back from the question screen does not land on
					// this intro again.
					QuestionIntroActivity.this.finish();
    			}
    		});

        } else {
        	// Marks the stage complete under STAGES plus its one-based number, e.g. stage_id 0
        	// sets "STAGES1"; StagesActivity reads these flags to choose the next stage.
        	CulturondaUtility.setVarBooleanValue(this,StagesActivity.STAGES+(stage_id+1), true);
        	// torna alla lista stage
    	    Intent intent = new Intent(this, StagesActivity.class);
    	    startActivity(intent);
    	    finish();        	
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
