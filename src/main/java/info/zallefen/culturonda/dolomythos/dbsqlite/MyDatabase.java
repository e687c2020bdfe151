/*
 * Reads the app's bundled SQLite database of topics and sights and returns model objects whose
 * text is in the current language. Each query method opens a readable database and builds SQL
 * whose localized column names end in CulturondaUtility.language, so that static value must be set
 * before any query. It then turns the cursor into TopicWine or SightWine objects. Every sight
 * query takes its column list from getSightFields and maps rows through getSights, so those two
 * must stay in step. Failures are logged, and the method returns its starting value: an empty
 * string, a list, null or 0. The constructor compares the stored app version name with the
 * installed one to decide whether SQLiteAssetHelper should force an upgrade of the asset database.
 */
package info.zallefen.culturonda.dolomythos.dbsqlite;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.model.TopicWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "dolomythos";
    private static final int DATABASE_VERSION = 1;
    /**
     * Key under which CulturondaUtility stores the app version name seen at the last construction.
     */
    private static final String OLD_VERSION = "OLD_VERSION";

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	    String oldVersion=CulturondaUtility.getVarStringValue(context, OLD_VERSION);
	    String newVersion=null;
	    try {
			// If the package lookup fails, newVersion stays null, which takes the forced-upgrade
			// branch below.
			newVersion=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
	    } catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
	    //  se una delle due versioni non è valida oppure sono diverse 
	    if ((oldVersion==null)||(oldVersion.equals("")) ||
	    		(newVersion==null)||
	    		(!oldVersion.equals(newVersion))) {
	        // forza l'aggiornamento del db!!!!
			setForcedUpgradeVersion(3);
			// Storing the current version name means the next construction with the same app
			// version takes the else branch and does not force the upgrade again.
			CulturondaUtility.setVarStringValue(context, OLD_VERSION, newVersion);
	    } else {
			// A forced-upgrade version of 0 leaves the stored database copy untouched.
			setForcedUpgradeVersion(0);
	    }
	}

	/**
	 * Returns the par_value of the par_parameters row whose par_key matches LastUpdate, or an
	 * empty string when no row matches or the query throws.
	 */
	public String getDatabaseDate(){
		String dbDate = "";
		try {
			SQLiteDatabase db=getReadableDatabase();
	    	String sqlSelect = "par_key, par_value";
	    	String sqlTables = "par_parameters";
			// The LIKE pattern has no wildcards, so it works as an equality test, but SQLite's
			// LIKE ignores ASCII case, so a key of "lastupdate" also matches.
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " "+
					"WHERE  par_key LIKE \"LastUpdate\"";
			Cursor c = db.rawQuery(sqlQuery, null);
			c.moveToFirst();
			int par_value  = c.getColumnIndex("par_value");
			// When several rows match, each pass overwrites dbDate, so the last row read wins.
			for(boolean working=c.moveToFirst(); working; working=c.moveToNext()) {
				dbDate=c.getString(par_value);
			}
			c.close();
			db.close();
		} catch (Exception e ) {
			Log.e("MyLog", "getTopicWithId_topic", e);
		}
		return dbDate;
	}
	
	/**
	 * Selects one localized title by id. If no topic has that id, moveToFirst is false and
	 * getString throws; the catch then leaves the result as "".
	 */
	public String getTitleTopicById(int top_id) {
		String ret = "";
		try {
			SQLiteDatabase db=getReadableDatabase();
			String strTmp;
			String top_title="top_title_"+CulturondaUtility.language;
			strTmp="SELECT "+top_title+" FROM top_topics WHERE top_id = "+top_id;
			Cursor c = db.rawQuery(strTmp,null);
			c.moveToFirst();
			ret = c.getString(c.getColumnIndex(top_title));
			c.close();
		} catch (Exception e ) {
			Log.e("MyLog", "getTitleTopicById");
		}
		return ret;
	}
	
	public ArrayList<TopicWine> getAllTopics() {
		ArrayList<TopicWine> topics = new ArrayList<TopicWine>();
		try {
			SQLiteDatabase db=getReadableDatabase();
			SQLiteQueryBuilder qb=new SQLiteQueryBuilder();
	        String locTopTitle = "top_title_"+CulturondaUtility.language;
	        String locTopDescr = "top_descr_"+CulturondaUtility.language;
	        // The constant "0 _id" gives every row an _id column holding 0 beside the real top_id.
	        // The query groups by top_id, one row per id.
	        String[] sqlSelect={"0 _id", "top_id", locTopTitle, locTopDescr};
	    	String sqlTables="top_topics";
	    	qb.setTables(sqlTables);
			Cursor c=qb.query(db, sqlSelect, null, null, "top_id", 
			                  null, null);

			c.moveToFirst();
			int top_id = c.getColumnIndex("top_id");
			int title = c.getColumnIndex(locTopTitle);
			int descr = c.getColumnIndex(locTopDescr);
			for(boolean working=c.moveToFirst(); working; working=c.moveToNext()) {
				TopicWine topic = new TopicWine();
				topic.top_id = c.getInt(top_id);
				// A null title or description throws here. The catch then ends the loop, and the
				// topics added so far are still returned.
				topic.top_title = c.getString(title).replace("\r\n", "\n");
				topic.top_descr = c.getString(descr).replace("\r\n", "\n");
				topics.add(topic);
			}
			c.close();
			db.close();
		} catch (Exception e ) {
			Log.e("MyLog", "_error: getAllTopics", e);
		}
		return topics;
	}

	public ArrayList<SightWine> getAllSights() {
		// An empty where string adds no filter, so every sight is returned ordered by topic and
		// then id.
		return getAllSights("");
	}
	
	/**
	 * where is pasted verbatim between the table name and ORDER BY, so it must be empty or start
	 * with WHERE. The result is null, not an empty list, if anything throws.
	 */
	public ArrayList<SightWine> getAllSights(String where) {
		ArrayList<SightWine> sights = null;
		try{
			SQLiteDatabase db=getReadableDatabase();
	    	String strTmp;
	        String locSigTitle = "sig_title_"+CulturondaUtility.language;
	    	strTmp="sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes";
			String sqlSelect = strTmp + "," + locSigTitle;
			// override
			sqlSelect=getSightFields();
	    	String sqlTables = "sig_sights";
			// For example, where "WHERE sig_top_id = 2" gives "SELECT <fields> FROM sig_sights
			// WHERE sig_top_id = 2 ORDER BY sig_top_id, sig_id".
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " " + where + " ORDER BY sig_top_id, sig_id";
			Cursor c = db.rawQuery(sqlQuery, null);
			try {
				sights = getSights(c);
			} finally {
				// The finally block closes the cursor and the database even when getSights throws.
				// The exception then reaches the outer catch and sights stays null.
				c.close();
				db.close();
			}
		} catch (Exception e ) {
			Log.e("MyLog", "_error: getAllSights", e);
		}
		return sights;
	}
	
	/**
	 * Runs in two phases, each opening and closing its own database. The first reads the topic's
	 * localized texts. The second attaches that topic's sights, ordered by sig_id.
	 */
	public TopicWine getTopicWithId(int topId) {
		TopicWine topic = null;
		Log.i("MyLog", "getTopicWithId topId"+topId);
		try {
			SQLiteDatabase db=getReadableDatabase();
			String locTopTitle = "top_title_"+CulturondaUtility.language;
			String locTopDescr = "top_descr_"+CulturondaUtility.language;
			String locTopIntro = "top_intro_"+CulturondaUtility.language;
			String locTopSubtitle = "top_subtitle_"+CulturondaUtility.language;
			String sqlSelect="top_id,"+locTopTitle+","+locTopDescr+","+
					  locTopIntro+","+locTopSubtitle;
			String sqlTables = "top_topics";
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " "+
					"WHERE top_id LIKE "+topId;
			Cursor c = db.rawQuery(sqlQuery, null);
			c.moveToFirst();
			int top_id = c.getColumnIndex("top_id");
			int title = c.getColumnIndex(locTopTitle);
			int intro = c.getColumnIndex(locTopIntro);
			int subtitle = c.getColumnIndex(locTopSubtitle);
			int descr = c.getColumnIndex(locTopDescr);
			try {
				// With no matching row topic stays null. With several rows, the last one read
				// replaces the earlier ones.
				for(boolean working=c.moveToFirst(); working; working=c.moveToNext()) {
					topic = new TopicWine();
					topic.top_id = c.getInt(top_id);
					topic.top_title = c.getString(title).replace("\r\n", "\n");
					topic.top_intro = c.getString(intro).replace("\r\n", "\n");
					topic.top_subtitle = c.getString(subtitle).replace("\r\n", "\n");
					topic.top_descr = c.getString(descr).replace("\r\n", "\n");
				}
			} finally {
				c.close();
				db.close();
			}
		} catch (Exception e ) {
			Log.e("MyLog", "getTopicWithId_topic", e);
		}
		try {
			// getReadableDatabase is called again because the first phase closed the database.
			SQLiteDatabase db=getReadableDatabase();
			// override
			String sqlSelect=getSightFields();
			String sqlTables="sig_sights";
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " "+
					"WHERE sig_top_id LIKE "+topId+" ORDER BY sig_id";
			Cursor c = db.rawQuery(sqlQuery, null);
			//cursor to arrayList
			if(topic!=null) topic.sights = getSights(c);
			c.close();
			db.close();
		} catch (Exception e ) {
			Log.e("MyLog", "getTopicWithId_sights", e);
		}
		return topic;
	}

	/**
	 * Returns the single sight with sigId, mapped through getSights. When no row matches, get(0)
	 * on the empty list throws, and the catch returns null.
	 */
	public SightWine getSightWithId(int sigId) {
		SightWine sight = null;
		try {
			SQLiteDatabase db=getReadableDatabase();
			String locSigTitle = "sig_title_"+CulturondaUtility.language;
			String locSigDescr = "sig_descr_"+CulturondaUtility.language;
			String locSigIntro = "sig_intro_"+CulturondaUtility.language;
			String locSigOpening = "sig_opening_"+CulturondaUtility.language;
			String locSigHowToArrive = "sig_howtoarrive_"+CulturondaUtility.language;
			String locSigParking = "sig_parking_"+CulturondaUtility.language;
			String locSigWebSite = "sig_website_"+CulturondaUtility.language;
			String strTmp;
			strTmp = "sig_id, sig_top_id, "+locSigTitle+", "+locSigDescr+", "+
					  "sig_latitude, sig_longitude, sig_phone, "+locSigWebSite+", "+
					  "sig_email, sig_visitminutes, sig_museummobil, sig_bikemobil, "+
					  "sig_accessible, "+locSigIntro+", "+locSigOpening+", "+
					  locSigHowToArrive+", "+locSigParking+", "+
					  "sig_nImages ";
			// override
			String sqlSelect=getSightFields();
			String sqlTables="sig_sights";
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " "+
					"WHERE sig_id LIKE "+sigId;
			Cursor c = db.rawQuery(sqlQuery, null);
			sight = getSights(c).get(0);
			c.close();
			db.close();
		} catch (Exception e ) {
			Log.e("MyLog", "getSightWithId", e);
		}
		return sight;
	}
	
	public ArrayList<SightWine> getSightsWithIds(int ids[]) {
		// An empty where string makes the overload below add its own " WHERE 1 AND " prefix.
		return getSightsWithIds(ids, "");
	}

	/**
	 * A non-empty where must start with WHERE, since only " AND " is appended to it. The fallback
	 * " WHERE 1 AND " is always true, so the id list can follow AND in both cases.
	 */
	public ArrayList<SightWine> getSightsWithIds(int ids[], String where) {
		ArrayList<SightWine> sights = null;
		try {
			SQLiteDatabase db=getReadableDatabase();
			// override
			String sqlSelect=getSightFields();
			String sqlTables="sig_sights";
			String whereString="";
			if (where!=null && !where.equals("")) whereString+=where+" AND ";
			else whereString = " WHERE 1 AND ";
			// builds "sig_id IN (id1,id2,...)"; no ids give "sig_id IN ()", which matches no row
			if (ids.length == 0) whereString += "sig_id IN ()";
			// Trace for ids {4,7,9}: i=0 adds "sig_id IN (4,", i=1 adds "7,", and i=2 adds "9)".
			// For {4}, only the first branch runs and gives "sig_id IN (4)".
			for (int i=0; i<ids.length; i++) {
				if (i==0 && ids.length==1) whereString += "sig_id IN ("+ids[i]+")";
				else if (i==0 && ids.length>1) whereString += "sig_id IN ("+ids[i]+",";
				if (i!=0 && i<ids.length-1) whereString += ids[i]+",";
				else if (i!=0) whereString += ids[i]+")";
			}
			Log.d("MyLog", "__whereString: "+whereString+" ");
			String sqlQuery = "SELECT " + sqlSelect + " FROM " + sqlTables + " "+
					whereString + " ORDER BY sig_top_id, sig_id";
			Cursor c = db.rawQuery(sqlQuery, null);
			//cursor to arrayList
			sights = getSights(c);
			c.close();
			db.close();
			// Returns the same value as the final return. The later one is reached only after an
			// exception, with sights still null.
			return sights;
		} catch (Exception e ) {
			Log.e("MyLog", "_error: getAllSights", e);
		}
		return sights;
	}
	
	// shorthand getSight fields
	public String getSightFields() {
		// Columns carry a <LANGUAGE> placeholder that is replaced once at the end, so
		// "sig_title_<LANGUAGE>" becomes "sig_title_it" when language is "it". Both plain
		// sig_website and the localized sig_website_<LANGUAGE> are selected. Line breaks are
		// ordinary SQL whitespace.
		String sqlSelect="sig_id, sig_top_id, sig_title_<LANGUAGE>, \n"+
				"sig_descr_<LANGUAGE>, sig_latitude, sig_longitude, \n"+
				"sig_phone, sig_website, sig_email, \n"+
				"sig_visitminutes, sig_museummobil, sig_bikemobil, \n"+
				"sig_accessible, sig_intro_<LANGUAGE>, sig_opening_<LANGUAGE>, \n"+
				"sig_howtoarrive_<LANGUAGE>, sig_parking_<LANGUAGE>, sig_website_<LANGUAGE>, \n"+
				"sig_nImages, sig_phone2, sig_email2 \n";
		// Adds three columns for each GPS slot 1 to 9: 27 columns, for 48 with the 21 above.
		// getSights reads all of them by name.
		for (int i=1; i<=9; i++) {
			sqlSelect+=", sig_gps_"+i+"_latitude, sig_gps_"+i+"_longitude, gps_"+i+"_descr_<LANGUAGE>\n";
		}
		return sqlSelect.replace("<LANGUAGE>", CulturondaUtility.language);
	}

	/**
	 * Maps every row of a cursor built from getSightFields into a SightWine and returns the list,
	 * which is empty for an empty cursor. Column positions are looked up by name once, before the
	 * loop. getColumnIndex returns -1 for a missing column, and reading index -1 throws, so the
	 * select list must include every column named here. Exceptions, including a null text column
	 * hitting replace, are not caught here but go to the caller, which also owns and closes the
	 * cursor.
	 */
	public ArrayList<SightWine> getSights(Cursor c) {

		ArrayList<SightWine> sights = new ArrayList<SightWine>();
		String locSigTitle = "sig_title_"+CulturondaUtility.language;
		String locSigDescr = "sig_descr_"+CulturondaUtility.language;
		String locSigIntro = "sig_intro_"+CulturondaUtility.language;
		String locSigOpening = "sig_opening_"+CulturondaUtility.language;
		String locSigHowToArrive = "sig_howtoarrive_"+CulturondaUtility.language;
		String locSigParking = "sig_parking_"+CulturondaUtility.language;
		String locSigWebSite = "sig_website_"+CulturondaUtility.language;
		c.moveToFirst();
		int sigId = c.getColumnIndex("sig_id");
		int sigTopId = c.getColumnIndex("sig_top_id");
		int sigTitle = c.getColumnIndex(locSigTitle);
		int descr = c.getColumnIndex(locSigDescr);
		int latitude = c.getColumnIndex("sig_latitude");
		int longitude = c.getColumnIndex("sig_longitude");
		int phone = c.getColumnIndex("sig_phone");
		int email = c.getColumnIndex("sig_email");
		int visitminutes = c.getColumnIndex("sig_visitminutes");
		int museummobil = c.getColumnIndex("sig_museummobil");
		int bikemobil = c.getColumnIndex("sig_bikemobil");
		int accessible = c.getColumnIndex("sig_accessible");
		int intro = c.getColumnIndex(locSigIntro);
		int opening = c.getColumnIndex(locSigOpening);
		int howtoarrive = c.getColumnIndex(locSigHowToArrive);
		int parking = c.getColumnIndex(locSigParking);
		int website = c.getColumnIndex(locSigWebSite);
		int nImg = c.getColumnIndex("sig_nImages");
		int phone2 = c.getColumnIndex("sig_phone2");
		int email2 = c.getColumnIndex("sig_email2");
		int sig_gps_1_latitude = c.getColumnIndex("sig_gps_1_latitude");
		int sig_gps_1_longitude = c.getColumnIndex("sig_gps_1_longitude");
		int gps_1_descr = c.getColumnIndex("gps_1_descr_"+CulturondaUtility.language);
		int sig_gps_2_latitude = c.getColumnIndex("sig_gps_2_latitude");
		int sig_gps_2_longitude = c.getColumnIndex("sig_gps_2_longitude");
		int gps_2_descr = c.getColumnIndex("gps_2_descr_"+CulturondaUtility.language);
		int sig_gps_3_latitude = c.getColumnIndex("sig_gps_3_latitude");
		int sig_gps_3_longitude = c.getColumnIndex("sig_gps_3_longitude");
		int gps_3_descr = c.getColumnIndex("gps_3_descr_"+CulturondaUtility.language);
		int sig_gps_4_latitude = c.getColumnIndex("sig_gps_4_latitude");
		int sig_gps_4_longitude = c.getColumnIndex("sig_gps_4_longitude");
		int gps_4_descr = c.getColumnIndex("gps_4_descr_"+CulturondaUtility.language);
		int sig_gps_5_latitude = c.getColumnIndex("sig_gps_5_latitude");
		int sig_gps_5_longitude = c.getColumnIndex("sig_gps_5_longitude");
		int gps_5_descr = c.getColumnIndex("gps_5_descr_"+CulturondaUtility.language);
		int sig_gps_6_latitude = c.getColumnIndex("sig_gps_6_latitude");
		int sig_gps_6_longitude = c.getColumnIndex("sig_gps_6_longitude");
		int gps_6_descr = c.getColumnIndex("gps_6_descr_"+CulturondaUtility.language);
		int sig_gps_7_latitude = c.getColumnIndex("sig_gps_7_latitude");
		int sig_gps_7_longitude = c.getColumnIndex("sig_gps_7_longitude");
		int gps_7_descr = c.getColumnIndex("gps_7_descr_"+CulturondaUtility.language);
		int sig_gps_8_latitude = c.getColumnIndex("sig_gps_8_latitude");
		int sig_gps_8_longitude = c.getColumnIndex("sig_gps_8_longitude");
		int gps_8_descr = c.getColumnIndex("gps_8_descr_"+CulturondaUtility.language);
		int sig_gps_9_latitude = c.getColumnIndex("sig_gps_9_latitude");
		int sig_gps_9_longitude = c.getColumnIndex("sig_gps_9_longitude");
		int gps_9_descr = c.getColumnIndex("gps_9_descr_"+CulturondaUtility.language);
		// moveToFirst restarts from the first row even though the cursor was already moved there
		// for the index lookups.
		for(boolean working=c.moveToFirst(); working; working=c.moveToNext()) {
			SightWine sight = new SightWine();
			sight.sig_id = c.getInt(sigId);
			sight.sig_top_id = c.getInt(sigTopId);
			sight.title = c.getString(sigTitle);
			sight.descr = c.getString(descr);
			sight.latitude = c.getFloat(latitude);
			sight.longitude = c.getFloat(longitude);
			sight.phone = c.getString(phone);
			sight.email = c.getString(email);
			sight.visitminutes = c.getInt(visitminutes);
			sight.museummobil = c.getInt(museummobil);
			sight.bikemobil = c.getInt(bikemobil);
			sight.accessible = c.getInt(accessible);
			// These texts have CRLF changed to LF before display, as in the topic queries. Title,
			// descr, phone, email and website are copied as read.
			sight.intro = c.getString(intro).replace("\r\n", "\n");
			sight.opening = c.getString(opening).replace("\r\n", "\n");
			sight.howtoarrive = c.getString(howtoarrive).replace("\r\n", "\n");
			sight.parking = c.getString(parking).replace("\r\n", "\n");
			sight.website = c.getString(website);
			sight.nImg = c.getInt(nImg);
			sight.phone2 = c.getString(phone2);
			sight.email2 = c.getString(email2);
			sight.sig_gps_latitude_1 = c.getFloat(sig_gps_1_latitude);
			sight.sig_gps_longitude_1 = c.getFloat(sig_gps_1_longitude);
			sight.gps_descr_1 = c.getString(gps_1_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_2 = c.getFloat(sig_gps_2_latitude);
			sight.sig_gps_longitude_2 = c.getFloat(sig_gps_2_longitude);
			sight.gps_descr_2 = c.getString(gps_2_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_3 = c.getFloat(sig_gps_3_latitude);
			sight.sig_gps_longitude_3 = c.getFloat(sig_gps_3_longitude);
			sight.gps_descr_3 = c.getString(gps_3_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_4 = c.getFloat(sig_gps_4_latitude);
			sight.sig_gps_longitude_4 = c.getFloat(sig_gps_4_longitude);
			sight.gps_descr_4 = c.getString(gps_4_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_5 = c.getFloat(sig_gps_5_latitude);
			sight.sig_gps_longitude_5 = c.getFloat(sig_gps_5_longitude);
			sight.gps_descr_5 = c.getString(gps_5_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_6 = c.getFloat(sig_gps_6_latitude);
			sight.sig_gps_longitude_6 = c.getFloat(sig_gps_6_longitude);
			sight.gps_descr_6 = c.getString(gps_6_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_7 = c.getFloat(sig_gps_7_latitude);
			sight.sig_gps_longitude_7 = c.getFloat(sig_gps_7_longitude);
			sight.gps_descr_7 = c.getString(gps_7_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_8 = c.getFloat(sig_gps_8_latitude);
			sight.sig_gps_longitude_8 = c.getFloat(sig_gps_8_longitude);
			sight.gps_descr_8 = c.getString(gps_8_descr).replace("\r\n", "\n");
			sight.sig_gps_latitude_9 = c.getFloat(sig_gps_9_latitude);
			sight.sig_gps_longitude_9 = c.getFloat(sig_gps_9_longitude);
			sight.gps_descr_9 = c.getString(gps_9_descr).replace("\r\n", "\n");
			// The map marker reuses the localized title and intro, so both follow the current
			// language.
			sight.markerTitle = sight.title;
			sight.markerSnippet = sight.intro;
			// GeoPoint takes integer microdegrees, so 46.5 becomes 46500000. The int cast cuts off
			// any remaining fraction, and the float fields limit precision before the multiply.
			sight.geoPoint = new GeoPoint((int)(sight.latitude * 1E6), (int)(sight.longitude * 1E6));
			sights.add(sight);
		}
		return sights;
	}
	
	
	/**
	 * Returns the smallest sig_id of the given topic. MIN over no rows still yields one row
	 * holding NULL. If the query throws, ret stays 0.
	 */
	public int getMinSightIdByTopicId(int top_id) {
		int ret = 0;
		try {
			SQLiteDatabase db=getReadableDatabase();
			String strTmp;
			strTmp = "SELECT MIN(sig_id) AS sig_id \n"
						+ "FROM sig_sights \n"
						+ "WHERE sig_top_id = "+top_id;
			Cursor c = db.rawQuery(strTmp,null);
			c.moveToFirst();
			ret = c.getInt(c.getColumnIndex("sig_id"));
			c.close();
			db.close();
		} catch (Exception e ) {
			Log.e("MyLog", "getMinSightIdByTopicId");
		}
		return ret;
	}
}
