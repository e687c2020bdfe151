/*
 * Picks the first stage the player has not completed and shows its image, which opens that stage's
 * first question intro when tapped. Progress lives in boolean values keyed STAGES1 to STAGES5,
 * read and written through CulturondaUtility; QuestionIntroActivity sets a stage's key when its
 * questions run out and reopens this screen. When STAGES1 to STAGES4 are set and STAGES5 is not,
 * the fifth image is shown, and tapping it clears all five flags and reloads this screen so play
 * starts again from stage 1.
 */
package info.zallefen.culturonda.dolomythos.ui.phone.quiz;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

public class StagesActivity extends DimensionActivityLib{

	/**
	 * Prefix of the completion flag keys; the one-based stage number is appended, giving STAGES1
	 * and so on.
	 */
	public static final String STAGES = "STAGES";
	
	FrameLayout frameLayout;
	ImageView stageImage;
	Button stage1;
	Button stage2;
	Button stage3;
	Button stage4;
	
	boolean stages1_completed=false;
	boolean stages2_completed=false;
	boolean stages3_completed=false;
	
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
        setContentView(R.layout.activity_stages);
         		
		// imposta action bar
		initializeActionbar();
		
		// imposta sottotitolo actionbar
		Resources res = getResources();
		getSupportActionBar().setSubtitle(res.getString(R.string.menu_8));
		
		DBFunctions.getStages(this);
		
		frameLayout = (FrameLayout)findViewById(R.id.stages_frame_layout);
		stageImage = (ImageView)findViewById(R.id.stages_imageView);

		// cerca il task successivo ancora non completato
		int indice;
		// Stops at the first stage whose flag is false, so indice becomes the zero-based next
		// stage; e.g. STAGES1 and STAGES2 set but STAGES3 not gives indice 2 and image game_03.
		for (indice=0; indice<=4;indice++){
			boolean task=CulturondaUtility.getVarBooleanValue(this,STAGES+(indice+1));
			if (task==false){ 
				break;
			}
		}
		switch (indice){
			case 0:
				stageImage.setImageResource(R.drawable.game_01);
				setBackgroundColorByImage(stageImage);
				stageImage.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
			    	    Intent intent = new Intent(StagesActivity.this, QuestionIntroActivity.class);
			    	    // STAGE_INDEX is zero-based and no N_QUESTION is passed, so the intro
			    	    // starts at question 0.
			    	    intent.putExtra(QuestionIntroActivity.STAGE_INDEX, 0);
			    	    intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
			    	    startActivity(intent);
			    	    // This screen is closed; QuestionIntroActivity opens a new one when the
			    	    // stage ends.
			    	    finish();
	    			}
	    		});				
				break;
			// Cases 1 to 3 repeat case 0 with their own image and stage index.
			case 1:
				stageImage.setImageResource(R.drawable.game_02);
				setBackgroundColorByImage(stageImage);
				stageImage.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
			    	    Intent intent = new Intent(StagesActivity.this, QuestionIntroActivity.class);
			    	    intent.putExtra(QuestionIntroActivity.STAGE_INDEX, 1);
			    	    intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
			    	    startActivity(intent);
			    	    finish();
	    			}
	    		});					
				break;
			case 2:
				stageImage.setImageResource(R.drawable.game_03);
				setBackgroundColorByImage(stageImage);
				stageImage.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v)
	    			{
			    	    Intent intent = new Intent(StagesActivity.this, QuestionIntroActivity.class);
			    	    intent.putExtra(QuestionIntroActivity.STAGE_INDEX, 2);
			    	    intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
			    	    startActivity(intent);
			    	    finish();
	    			}
	    		});					
				break;
			case 3:
				stageImage.setImageResource(R.drawable.game_04);
				setBackgroundColorByImage(stageImage);
				stageImage.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
			    	    Intent intent = new Intent(StagesActivity.this, QuestionIntroActivity.class);
			    	    intent.putExtra(QuestionIntroActivity.STAGE_INDEX, 3);
			    	    intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
			    	    startActivity(intent);
			    	    finish();
	    			}
	    		});					
				break;
			// Reached when STAGES1 to STAGES4 are all set and STAGES5 is not.
			case 4:
				stageImage.setImageResource(R.drawable.game_05);
				setBackgroundColorByImage(stageImage);
				stageImage.setOnClickListener(new View.OnClickListener(){
	    			@Override
	    			public void onClick(View v) {
			    	    // aggiorna a false tutte variabili della sequenza
			    		for (int i=0; i<=4; i++){
			    			CulturondaUtility.setVarBooleanValue(StagesActivity.this,STAGES+(i+1), false);
			    		}
			    		// Starting a fresh instance re-runs onCreate with the cleared flags; the
			    		// current one is then finished.
			    		Intent intent = new Intent(StagesActivity.this, StagesActivity.class);
			    	    startActivity(intent);
			    	    finish();
	    			}
	    		});					
				break;
		}
	}
	private void setBackgroundColorByImage(ImageView imageView){
	}
	private void resetStageEnabled(){
		CulturondaUtility.setVarBooleanValue(this,"STAGES1", false);
		CulturondaUtility.setVarBooleanValue(this,"STAGES2", false);
		CulturondaUtility.setVarBooleanValue(this,"STAGES3", false);
	}
	@Override
	public void onResume(){
		super.onResume();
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
		// The home id goes to onHomePressed; any other item id is passed to startActivityFromRoot
		// as the activity to open, and true is returned either way.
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
