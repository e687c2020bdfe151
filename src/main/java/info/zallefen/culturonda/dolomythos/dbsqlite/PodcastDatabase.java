package info.zallefen.culturonda.dolomythos.dbsqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import info.zallefen.culturonda.lib.model.Podcast;

import java.util.ArrayList;

/**
 * Read-only queries on the pod_podcast table of the "podcast" asset database. Titles always come
 * from the Italian column pod_title_it.
 */
public class PodcastDatabase extends SQLiteAssetHelper {
	
	// Il nome del Database, che verrà utilizzato per
	// riconoscere al momento giusto il file di testo
	private static final String DATABASE_NAME = "podcast" ;

	// Versione del Database
	private static final int DATABASE_VERSION = 1 ;

	public PodcastDatabase(Context context) {
		// Il costrutto del database viene richiamato con
		// il nome e la versione corrente
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	/**
	 * Returns the podcasts whose pod_top_id matches top_id. LIKE with no wildcards compares
	 * the text forms, so 5 matches 5 but not 15. Errors are logged and give a partial or empty
	 * list.
	 */
	public ArrayList<Podcast> getAllPodcastWithTopId(int top_id){
		
		ArrayList<Podcast> podcast= new ArrayList<Podcast>();
		try
		{
						
			//instanza dell'oggetto database
			SQLiteDatabase db = this.getReadableDatabase();
			
			
			
			//nome delle colonne caricate
			String pod_title= "pod_title_it";

			
			// Only these five columns are selected, so each getColumnIndex below must name one of
			// them.
			String strSqlquery = "SELECT pod_id, pod_top_id, pod_length,"+pod_title+", pod_file FROM pod_podcast" +
								" WHERE pod_top_id LIKE "+ top_id ;
			//esegui query
			Cursor c = db.rawQuery( strSqlquery, null);
			//carica la prima riga
			c.moveToFirst();
			
			//cursori per accedere direttamente alla colonna del database.
			int pod_id = c.getColumnIndex("pod_id");
			int pod_top_id = c.getColumnIndex("pod_top_id");
			int pod_title_c = c.getColumnIndex(pod_title);
			int pod_file = c.getColumnIndex("pod_file");
			int pod_length = c.getColumnIndex("pod_length");
			
			
			//variabile che indica se è stata trovata una riga nella query.
			//Il metodo "moveToNext", muove il cursore
			//al successivo risultato alla query
			boolean hasData = c.moveToFirst();
		
			
			while(hasData){
				
				Podcast tmp = new Podcast();
				//load values
				tmp.pod_id = c.getInt(pod_id);
				tmp.pod_top_id = c.getInt(pod_top_id);
				tmp.pod_title=c.getString(pod_title_c);
				tmp.pod_file=c.getString(pod_file);
				tmp.pod_length=c.getString(pod_length);


			
				//add podcast to list
				podcast.add(tmp);

			
				//scroll
				hasData = c.moveToNext();

			}
			
			//close cursor and database
			c.close();
			db.close();
			
		}
		catch(Exception e)
		{
			Log.e("MyLog","getAllPodcastWithTopId",e);
		}
		return podcast;
		
		 
	}
	
	/**
	 * Returns every podcast. pod_length is not selected here, so that field is never set on these
	 * items.
	 */
	public ArrayList<Podcast> getAllPodcast(){
		
		ArrayList<Podcast> podcast= new ArrayList<Podcast>();
		try
		{
						
			//instanza dell'oggetto database
			SQLiteDatabase db = this.getReadableDatabase();
			
			
			
			//nome delle colonne caricate
			String pod_title= "pod_title_it";

			
			String strSqlquery = "SELECT pod_id, pod_top_id,"+pod_title+", pod_file FROM pod_podcast" ;
			//esegui query
			Cursor c = db.rawQuery( strSqlquery, null);
			//carica la prima riga
			c.moveToFirst();
			
			//cursori per accedere direttamente alla colonna del database.
			int pod_id = c.getColumnIndex("pod_id");
			int pod_top_id = c.getColumnIndex("pod_top_id");
			int pod_title_c = c.getColumnIndex(pod_title);
			int pod_file = c.getColumnIndex("pod_file");
						
			//variabile che indica se è stata trovata una riga nella query.
			//Il metodo "moveToNext", muove il cursore
			//al successivo risultato alla query
			boolean hasData = c.moveToFirst();
		
			
			while(hasData){
				
				Podcast tmp = new Podcast();
				//load values
				tmp.pod_id = c.getInt(pod_id);
				tmp.pod_top_id = c.getInt(pod_top_id);
				tmp.pod_title=c.getString(pod_title_c);
				tmp.pod_file=c.getString(pod_file);

			
				//add podcast to list
				podcast.add(tmp);

			
				//scroll
				hasData = c.moveToNext();

			}
			
			//close cursor and database
			c.close();
			// Closing here closes the helper's shared connection. getReadableDatabase opens it
			// again on the next call.
			db.close();
			
		}
		catch(Exception e)
		{
			Log.e("MyLog","getAllPodcast",e);
		}
		return podcast;
		
		
	}
	
	
}
