package info.zallefen.culturonda.dolomythos.dbsqlite;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import info.zallefen.culturonda.dolomythos.model.Answers;
import info.zallefen.culturonda.dolomythos.model.Questions;
import info.zallefen.culturonda.dolomythos.model.Quiz;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.model.Stages;
import info.zallefen.culturonda.dolomythos.model.TopicWine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Some functions, to use database from other classes
 **/

public class DBFunctions {

	/** THE DATABASE ITSELF */
	private static MyDatabase mDatabase = null;
	
	/** ALL THE DATA AS AN ARRAY LIST: WE KEEPED THIS DATA STAICALLY AND ONLY GET THOSE ONCES */
	private static ArrayList<TopicWine> mTopics = null;
	
	
	/** GET ALL TOPIC ENTRIES */
	public static ArrayList<TopicWine> getAllTopics(Context c) {
		// Topics load from the database once per process. Later calls return the same list, so
		// later database changes are not seen and changes to the list reach every caller.
		if (mTopics==null) {
			MyDatabase db = getDatabase(c);
			mTopics = db.getAllTopics();
		}
		return mTopics;
	}
	
	/** GET THE TOPIC NAME FROM TOPIC_ID */
	public static String getTitleTopicById(Context c, int top_id) {
		MyDatabase db = getDatabase(c);
		return db.getTitleTopicById(top_id);
	}
	
	/** GET ONE TOPIC BY ID */
	public static TopicWine getTopicWithId(Context c, int topId) {
		Log.i("MyLog", "getTopicWithId TopId ="+topId);
		MyDatabase db = getDatabase(c);
		return db.getTopicWithId(topId);
	}
	
	/** GET ONE SIGHT BY ID */
	public static SightWine getSightWithId(Context c, int sigId) {
		MyDatabase db = getDatabase(c);
		return db.getSightWithId(sigId);
	}
	
	/** GET A LIST OF ALL THE SIGHT */
	public static ArrayList<SightWine> getAllSights(Context c) {
		return getAllSights(c, "");
	}
	
	/** GET A LIST OF ALL THE SIGHTS, BUT ONLY INCLUDE THOSE FITTING TO WHERE */
	public static ArrayList<SightWine> getAllSights(Context c, String where) {
		MyDatabase db = getDatabase(c);
		return db.getAllSights(where);
	}

	/** GET ALL SIGHTS FOR A LIST OF IDs */
	public static ArrayList<SightWine> getSightsWithIds(Context c, int[] ids) {
		return getSightsWithIds(c, ids, "");
	}
	
	/** GET ALL SIGHTS FOR A LIST OF IDs, ONLY INCLUDE THOSE FITTING TO WHERE */
	public static ArrayList<SightWine> getSightsWithIds(Context c, int[] ids, String where) {
		MyDatabase db = getDatabase(c);
		return db.getSightsWithIds(ids, where);
	}

	
	/** GET THE DATABASE DATE AS STRING ***********/
		
	public static String getDatabaseDateString(Context c) {
		MyDatabase db = getDatabase(c);
		return db.getDatabaseDate();
	}
	
	/** GET THE DATABASE DATE ***********/
	
	public static Date getDatabaseDate(Context c) {
		// Stays null when the stored string does not match the pattern below, so callers must
		// handle a null date.
		Date date = null;
		SimpleDateFormat format = 
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");	
		String dateString = getDatabase(c).getDatabaseDate();
		try {
			date = format.parse(dateString);
		} catch (Exception e) {
			Log.e("MyLog","_error: CulturondaApplication/checkInDate", e);
		}
		return date;
	}
	
	/** KEEP SINGLE INSTANCE OF THE DATABASE ALIVE */
	private static MyDatabase getDatabase(Context c) {
		// The Context from the first call builds the one shared database. Contexts passed later
		// are ignored.
		if(mDatabase==null){
			mDatabase = new MyDatabase(c);
		}
		return mDatabase;
	}
	
	//**************Getter Quiz Table******************
	public static ArrayList<Quiz> getQuiz(Context c){
		// Unlike MyDatabase, the extras database is created anew on every call and never cached.
		MyDatabaseDolomythosExtras dbExtras = new MyDatabaseDolomythosExtras(c);
		return dbExtras.getQuiz();
	}
	
	public static ArrayList<Stages> getStages(Context c){
		MyDatabaseDolomythosExtras dbExtras = new MyDatabaseDolomythosExtras(c);
		return dbExtras.getStages();
	}
	
	public static ArrayList<Questions> getQuestionsByStage( Context c, int stage_id){
		MyDatabaseDolomythosExtras dbExtras = new MyDatabaseDolomythosExtras(c);
		return dbExtras.getQuestionByStage(stage_id);
	}
	
	public static ArrayList<Answers> getAnswersByQuestion( Context c, int question_id){
		MyDatabaseDolomythosExtras dbExtras = new MyDatabaseDolomythosExtras(c);
		return dbExtras.getAnswersByQuestion(question_id);
	}
	
    /**
     * Writes through a fresh extras instance. Nothing here is cached, so the next quiz getter
     * reads the new state.
     */
    public static void setStageCompleted( Context c, int stage_id, boolean completed){
    	MyDatabaseDolomythosExtras dbExtras = new MyDatabaseDolomythosExtras(c);
    	dbExtras.setStageCompleted(stage_id, completed);        	
    };
    //**************************************************

	public static int getMinSightIdByTopicId(FragmentActivity c, int topic_id) {
		MyDatabase db = getDatabase(c);
		return db.getMinSightIdByTopicId(topic_id);
	}

}
