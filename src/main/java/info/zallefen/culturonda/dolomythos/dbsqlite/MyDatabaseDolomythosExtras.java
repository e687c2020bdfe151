package info.zallefen.culturonda.dolomythos.dbsqlite;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import info.zallefen.culturonda.dolomythos.model.Answers;
import info.zallefen.culturonda.dolomythos.model.Questions;
import info.zallefen.culturonda.dolomythos.model.Quiz;
import info.zallefen.culturonda.dolomythos.model.Stages;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;

import java.util.ArrayList;

/**
 * Gives access to the quiz, stages, questions and answers tables of the "dolomythos_extras"
 * database, which SQLiteAssetHelper copies from the app assets. Text columns carry the suffix held
 * in CulturondaUtility.language, so the same query serves every language.
 */
public class MyDatabaseDolomythosExtras extends SQLiteAssetHelper {
	
	// Il nome del Database, che verrà utilizzato per
	// riconoscere al momento giusto il file di testo
	private static final String DATABASE_NAME = "dolomythos_extras" ;
	
	/**
	 * Preference key that stores the app version name recorded when the asset copy was last
	 * forced.
	 */
	private static final String OLD_VERSION2 = "OLD_VERSION2" ;
	
	// Versione del Database
	private static final int DATABASE_VERSION = 1 ;

	public MyDatabaseDolomythosExtras(Context context) {
		
		// The forced-upgrade value is set after super and only matters when the database is next
		// opened.
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
		
		String versione_db_str = CulturondaUtility.getVarStringValue(context, OLD_VERSION2);
		// If the version name cannot be read, new_version stays null and the check below forces
		// the copy on every construction.
		String new_version = null;
		try {
			new_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
    	
    	// the database is copied again from the assets whenever the app version changes
    	if(versione_db_str==null || versione_db_str.equals("") || new_version==null || !versione_db_str.equals(new_version)){
    		// Any forced-upgrade value above DATABASE_VERSION (1) makes the helper replace the
    		// database file with the asset copy when it opens it. This also discards
    		// stage_is_completed values written by setStageCompleted. A value of 0 keeps the
    		// existing file.
    		setForcedUpgradeVersion(3);
    		// The version is stored only on this branch, so the next instance for the same version
    		// name takes the else branch.
    		CulturondaUtility.setVarStringValue(context, OLD_VERSION2, new_version);
    	}else{
    		setForcedUpgradeVersion(0);
    	}
        
	}
	
	/**
	 * Returns every quiz row with title, description and subtitle in the current language. On any
	 * exception it logs the error and returns the rows read so far, which may be none. It never
	 * returns null.
	 */
	public ArrayList<Quiz> getQuiz(){
		
		ArrayList<Quiz> quiz= new ArrayList<Quiz>();
		try
		{
						
			//get Database Object in a read modus
			SQLiteDatabase db = this.getReadableDatabase();
			
			//column names for the current language
			String quiz_title= "quiz_title_"+CulturondaUtility.language;
			String quiz_descr= "quiz_descr_"+CulturondaUtility.language;
			String quiz_subtitle= "quiz_subtitle_"+CulturondaUtility.language;
			
			//get string SQL query
			//select * from quiz
			String strSqlquery = "SELECT * \n" + "FROM quiz";
			Cursor c = db.rawQuery( strSqlquery, null);
			c.moveToFirst();
			
			int quiz_id = c.getColumnIndex("quiz_id");
			int quiz_title_c = c.getColumnIndex(quiz_title);;
			int quiz_descr_c = c.getColumnIndex(quiz_descr);
			int quiz_subtitle_c = c.getColumnIndex(quiz_subtitle);

			
			
			//load window first line
			boolean hasData = c.moveToFirst();
			
			//scroll and get the lines
			while(hasData){
				
				//instance of the quiz class item
				Quiz tmp = new Quiz();
				//set values

				tmp.id = c.getInt(quiz_id);
				tmp.title=c.getString(quiz_title_c);
				tmp.descr=c.getString(quiz_descr_c);
				tmp.subtitle=c.getString(quiz_subtitle_c);

				
				//add the item to the list
				quiz.add(tmp);

				//scroll
				hasData = c.moveToNext();
			}
			
			//close cursor and database
			c.close();
			// Closing here closes the helper's shared connection. The next getReadableDatabase
			// call opens it again.
			db.close();
			
		}
		catch(Exception e)
		{
			Log.e("MyLog","_error: getMeals",e);
		}
		return quiz;
		
		
	}
	
	/**
	 * Returns all stages. isCompleted is 1 or 0 as written by setStageCompleted. Errors are logged
	 * and give a partial or empty list.
	 */
	public ArrayList<Stages> getStages(){
		
		ArrayList<Stages> stages= new ArrayList<Stages>();
		try
		{
						
			//get Database Object in a read modus
			SQLiteDatabase db = this.getReadableDatabase();
			
			//column names for the current language
			String stage_title= "stage_title_"+CulturondaUtility.language;
			String stage_descr= "stage_descr_"+CulturondaUtility.language;
			
			//get string SQL query
			//select * from stages
			String strSqlquery = "SELECT * \n" + "FROM stages";
			Cursor c = db.rawQuery( strSqlquery, null);
			c.moveToFirst();
			
			int stage_id_col = c.getColumnIndex("stage_id");
			int stage_title_c = c.getColumnIndex(stage_title);;
			int stage_descr_c = c.getColumnIndex(stage_descr);
			int stage_is_completed_c = c.getColumnIndex("stage_is_completed");
			
			
			//load window first line
			boolean hasData = c.moveToFirst();
			
			//scroll and get the lines
			while(hasData){
				
				//instance of the stages class item
				Stages tmp = new Stages();
				//set values
				tmp.id = c.getInt(stage_id_col);
				tmp.title=c.getString(stage_title_c);
				tmp.descr=c.getString(stage_descr_c);
				tmp.isCompleted = c.getInt(stage_is_completed_c);
				
				//add the item to the list
				stages.add(tmp);

				//scroll
				hasData = c.moveToNext();
			}
			
			//close cursor and database
			c.close();
			db.close();
			
		}
		catch(Exception e)
		{
			Log.e("MyLog","_error: getStages",e);
		}
		return stages;
		
		
	}
	
	/**
	 * Returns the questions of one stage, or an empty list if there are none or on error. Because
	 * stage_id is an int, the concatenated WHERE clause can only hold a numeric literal.
	 */
	public ArrayList<Questions> getQuestionByStage(int stage_id){
		
		ArrayList<Questions> questions= new ArrayList<Questions>();
		try
		{
						
			//get Database Object in a read modus
			SQLiteDatabase db = this.getReadableDatabase();
			
			//column names for the current language
			String question_title= "question_title_"+CulturondaUtility.language;
			String question_intro= "question_intro_"+CulturondaUtility.language;
			String question_text= "question_text_"+CulturondaUtility.language;
			String question_solution= "question_solution_"+CulturondaUtility.language;
			
			//get string SQL query
			//select * from questions where question_stage_id = stage_id
			String strSqlquery = "SELECT * \n" + "FROM questions \nWHERE question_stage_id = " + stage_id;
			Cursor c = db.rawQuery( strSqlquery, null);
			c.moveToFirst();
			
			int question_id = c.getColumnIndex("question_id");
			int question_title_c = c.getColumnIndex(question_title);;
			int question_intro_c = c.getColumnIndex(question_intro);
			int question_text_c = c.getColumnIndex(question_text);
			int question_solution_c = c.getColumnIndex(question_solution);
			int question_number_c = c.getColumnIndex("question_number");
			int question_stage_id_c = c.getColumnIndex("question_stage_id");
			
			
			//load window first line
			boolean hasData = c.moveToFirst();
			
			//scroll and get the lines
			while(hasData){
				
				//instance of the questions class item
				Questions tmp = new Questions();
				//set values
				tmp.id = c.getInt(question_id);
				tmp.title=c.getString(question_title_c);
				tmp.intro=c.getString(question_intro_c);
				tmp.text = c.getString(question_text_c);
				tmp.solution = c.getString(question_solution_c);
				tmp.number = c.getInt(question_number_c);
				tmp.stage_id = c.getInt(question_stage_id_c);
				
				//add the item to the list
				questions.add(tmp);

				//scroll
				hasData = c.moveToNext();
			}
			
			//close cursor and database
			c.close();
			db.close();
			
		}
		catch(Exception e)
		{
			Log.e("MyLog","_error: getCoursesByMeal",e);
		}
		return questions;
		
		
	}
	
	/**
	 * Returns the answers of one question, or an empty list if there are none or on error.
	 */
	public ArrayList<Answers> getAnswersByQuestion(int question_id){
		
		ArrayList<Answers> answers= new ArrayList<Answers>();
		try
		{
			//get Database Object in a read modus
			SQLiteDatabase db = this.getReadableDatabase();
			
			//column name for the current language
			String answer_text= "answer_text_"+CulturondaUtility.language;
			
			//get string SQL query
			//select * from answers where answer_question_id = question_id
			String strSqlite = "SELECT * \n" + "FROM answers \nWHERE answer_question_id = " + question_id ;
			
			
			
			//get cursor
			Cursor c = db.rawQuery( strSqlite, null);
			
			//read the first line
			c.moveToFirst();
			

			int answer_id = c.getColumnIndex("answer_id");
			int answer_text_c = c.getColumnIndex(answer_text);
			int answer_is_correct = c.getColumnIndex("answer_is_correct");
			int answer_question_id =  c.getColumnIndex("answer_question_id");
			
			
			boolean hasData = c.moveToFirst();
			
			
			while(hasData){
				
				//extract answers class item
				Answers tmp = new Answers();
				//set values
				tmp.id = c.getInt(answer_id);
				tmp.text = c.getString(answer_text_c);
				// The value is read as text, so a stored integer 1 arrives as "1".
				tmp.isCorrect = c.getString(answer_is_correct);
				tmp.question_id = c.getInt(answer_question_id);

				
				//add item to the list
				answers.add(tmp);

				//scorri
				hasData = c.moveToNext();
			}
			
			//close cursor and database
			c.close();
			db.close();
		}
		catch(Exception e)
		{
			Log.e("MyLog","_error: getVinesVarietyById",e);
		}
		return answers;
		
		
	
	}
	
	/**
	 * Writes 1 or 0 for one stage. An unknown stage_id changes no row. This runs outside any try,
	 * so SQL errors reach the caller.
	 */
	public void setStageCompleted(int stage_id, boolean completed){
		
		String strSqlite = "UPDATE stages \n";
		strSqlite += "SET stage_is_completed = " + (completed?1:0)+" \n";
		strSqlite += "WHERE stage_id = "+stage_id;
		
		// The helper returns a writable connection when it can open one, and the UPDATE depends on
		// that.
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(strSqlite);

	}
	
}
