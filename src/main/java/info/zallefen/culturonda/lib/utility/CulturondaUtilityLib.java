/*
 * Static helpers shared across the app: connectivity and API-level checks, locale-based language
 * selection that derives the podcast folder paths, subtitle trimming and duration text, reflective
 * resource-id lookup, distances from the last known location to each sight, distinct random
 * indexes, timer and list formatting, stream and file helpers, typed SharedPreferences accessors,
 * asset fonts, storage space queries and view styling. State is static and shared: PODCAST_DIR and
 * ROOT_PODCAST stay null until setLanguage runs, and the first preferences accessor caches one
 * SharedPreferences instance in settings for every later call, whatever Context those later calls
 * pass.
 */
package info.zallefen.culturonda.lib.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.model.Point;
import info.zallefen.culturonda.lib.model.Sight;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class CulturondaUtilityLib {

	/**
	 * Preference key string; its value is used only as a key name and is not read anywhere in this
	 * class.
	 */
	public static final String           IS_NOT_FIRST_TIME_OPEN_APP = "isFirstTimeOpenApp";

	public static final boolean IS_DEBUG = false;
	
	public enum Lingue { INGLESE, ITALIANO, TEDESCO };
	
	// SharedPreferences
	public static final String      PREFS_NAME = "My Preferences";
	/**
	 * Lazily filled by whichever get/set accessor runs first, then reused by all of them.
	 */
	private static SharedPreferences settings  = null;

	/**
	 * Default cut length for cutSubtitle when no explicit limit is given; package-private, so
	 * other classes in this package can change it.
	 */
	static int      MAX_LENGTH_SUBTITLE = 28;

	public static final String URL_ACTIVITY_PARAM = "url_activity";
	public static final String SHOW_BUTTON_ACTIVITY_PARAM = "showButtonActivity";

	// access folders
	public static String STORAGE_DIR          = Environment.getExternalStorageDirectory() + "/";
	/**
	 * Relative folder name; PODCAST_DIR_ and ROOT_CULTURONDA are built from it at class load and
	 * again in the constructor.
	 */
	public static String CULTURONDA_DIR       = "info.zallefen.culturonda/";                     
	/**
	 * Format template whose %1$s is filled with the language code by setLanguage, for example
	 * "info.zallefen.culturonda/podcast_it/".
	 */
	public static String PODCAST_DIR_         = CULTURONDA_DIR + "podcast_%1$s/";                
	public static String PODCAST_DIR;
	/**
	 * Two-argument template: the root folder followed by the language code, with no trailing
	 * slash.
	 */
	public static String ROOT_PODCAST_        = "%1$spodcast_%2$s";
	public static String ROOT_PODCAST;
	public static String ROOT_CULTURONDA      = STORAGE_DIR + CULTURONDA_DIR;
	
	//Menu
	public static int menuPanoramic  = 0;	
	public static int menuTopic;	
	
	// lingua
	public static String   language;
	public static Lingue   lingua;

	/**
	 * Recomputes the folder fields from the current STORAGE_DIR and CULTURONDA_DIR; PODCAST_DIR
	 * and ROOT_PODCAST are not refreshed here, so setLanguage must be called again if they depend
	 * on the new values.
	 */
	public CulturondaUtilityLib () {
		CULTURONDA_DIR      = "info.zallefen.culturonda/";                     
		PODCAST_DIR_        = CULTURONDA_DIR + "podcast_%1$s/";                
		ROOT_CULTURONDA     = STORAGE_DIR + CULTURONDA_DIR;
	}
	
	public static boolean isConnected(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which leaves the result
		// false; a network that is still connecting already counts as connected.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean     ret   = false;
		if (activeNetwork != null) { 
			ret = activeNetwork.isConnectedOrConnecting();
		}

		return ret;
	}

	public static boolean checkApiVersion(final Activity activity){
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;

		Log.i("MyLog", "currentapiVersion  " + currentapiVersion);

		boolean ret;

		// Any API level above FROYO passes; on FROYO or lower a dialog explains the problem and
		// the caller gets false.
		if (currentapiVersion > android.os.Build.VERSION_CODES.FROYO){
			ret = true;
		} else {
			ret = false;
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setTitle(activity.getString(R.string.froyo_title));
			TextView text = (TextView) dialog.findViewById(R.id.customdialog_text);
			text.setText(activity.getString(R.string.froyo_description));
			Button dialogButton = (Button) dialog.findViewById(R.id.customdialog_ButtonOK);
			dialogButton.setText(activity.getString(R.string.froyo_button_text));
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		return ret;
	}

	public static void setLanguage() {
		// Only the language part of the default locale is compared, so "it_CH" and "it_IT" both
		// select ITALIANO.
		language = Locale.getDefault().getLanguage();
		if ( language.equals(Locale.ITALIAN.toString()) ) {
			lingua = Lingue.ITALIANO;
		} else if ( language.equals(Locale.GERMAN.toString()) ) {
			lingua = Lingue.TEDESCO;
		} else if ( language.equals(Locale.ENGLISH.toString()) ) {
			lingua = Lingue.INGLESE;
		} else {
			lingua = Lingue.INGLESE;
			// Unsupported languages fall back to English and language is rewritten too, so the
			// podcast paths below use "en" rather than the device's code.
			language = Locale.ENGLISH.toString();
		}

		// Example: a German default locale gives PODCAST_DIR
		// "info.zallefen.culturonda/podcast_de/" and ROOT_PODCAST ROOT_CULTURONDA + "podcast_de".
		PODCAST_DIR        = String.format(PODCAST_DIR_               , language);
		ROOT_PODCAST       = String.format(ROOT_PODCAST_ , ROOT_CULTURONDA , language);
	}

	public static String cutSubtitle ( String subtitle ) {
		return cutSubtitle(subtitle, null);
	}

	/**
	 * A null x means MAX_LENGTH_SUBTITLE is used; a null subtitle is returned unchanged.
	 */
	public static String cutSubtitle ( String subtitle, Integer x ) {

		String  ret;
		int     max;
		if ( x != null ) {
			max = x;
		} else {
			max = MAX_LENGTH_SUBTITLE;
		}

		ret = subtitle;

		if ( subtitle != null ) {
			if ( subtitle.length() > max ) {
				int i;

				// Scans backwards from index max for the last space; charAt(max) is in range
				// because the length is known to exceed max.
				for (i = max; i >= 0; i--)
					if (subtitle.charAt(i) == ' ')
						break;

				// Example with max 28 and a 40-character title whose last space before index 28 is
				// at 20: the result is the first 20 characters plus "...". A title with no space
				// in that range is cut hard at max; a leading space at index 0 yields just "...".
				if ( i != -1 ) {
					ret = subtitle.substring(0 , i) + "...";
				} else {
					ret = subtitle.substring(0 , max  ) + "...";
				}
			}
		}

		return ret;
	}

    /**
     * durataString[1] is the template used when no distance is known; getDurata2 differs only by
     * using durataString[7].
     */
    public static String getDurata (int durata, String[] durataString, double distance) {
        return getDurata_(durata, durataString, distance, durataString[1]);
    }
    
    public static String getDurata2 (int durata, String[] durataString, double distance) {
        return getDurata_(durata, durataString, distance, durataString[7]);
    }
    
    /**
     * Array layout: [0] takes the integer distance and the duration text, [2] follows values below
     * 60, [3] follows a quotient of 1, [4] a quotient of 2 or 3, [5] replaces the text for 4 to 6,
     * and [6] for more than 6.
     */
    private static String getDurata_ (int durata, String[] durataString, double distance, String duration) {
    	String strDurata;

		if ( durata < 60 ) {
			strDurata = durata + " " + durataString[2];
		} else {
			// Example: durata 150 gives i = 2, so the text becomes "2 " + durataString[4]; durata
			// 45 stays "45 " + durataString[2].
			int i = durata / 60;

			strDurata = i + " ";
			// For i above 3 the number is dropped and the whole text is replaced by a fixed
			// string.
			if ( i > 6 ) {
				strDurata = durataString[6];
			} else if ( i > 3 ) {
				strDurata = durataString[5];
			} else if ( i > 1 ) {
				strDurata += durataString[4];
			} else {
				strDurata+=durataString[3];
			}
		}

		// Zero or negative distance, including the -1 set by findOutDistance, selects the template
		// without distance; otherwise the distance is truncated to an int before formatting.
		if ( distance <= 0 ) {
			strDurata  = String.format(duration, strDurata);
		} else {
			strDurata = String.format(durataString[0], (int)distance, strDurata);
		}

		return strDurata;
	}

	public static int getResIdFromString ( String str ) {
		return getResIdFromString_ ( R.id.class, str );
	}

	public static int getResIdStringFromString ( String str ) {
		return getResIdFromString_ ( R.string.class, str );
	}

	public static int getResIdDrawableFromString ( String str ) {
		return getResIdFromString_ ( R.drawable.class, str );
	}

	/**
	 * Looks up a public static field of the generated R inner class by name; getInt(null) works
	 * because the field is static. Returns -1 when no field has that name, so callers must check
	 * for it before using the id.
	 */
	public static int getResIdFromString_ ( Class resClass, String str ) {

		int ret = -1;

		Log.i("MyLog", "getResIdFromString : \""+resClass.getCanonicalName()+"."+str+"\"");
		try {
			Field idField = resClass.getField(str);
			ret = idField.getInt(null);
		} catch(NoSuchFieldException ex) {
			Log.e("MyLog", "getResIdFromString NoSuchFieldException: \"" + ex.toString()+"\"");
		} catch(IllegalAccessException ex) {
			Log.e("MyLog", "getResIdFromString IllegalAccessException: \"" + ex.toString()+"\"");
		}

		return ret;
	}

	/**
	 * Spherical law of cosines; the result is in the units of the radius constant.
	 */
	public static double points_distance( Point p1, Point p2){
		//restituisce la distanza tra due punti

		double raggio_terra = 6372.795477598;
		double distance;

		// The coordinates are converted to radians in place, so both Point arguments are modified;
		// findOutDistance passes a clone and a fresh Point for that reason.
		p1.lat = (p1.lat*Math.PI)/180;
		p1.lon = (p1.lon*Math.PI)/180;
		p2.lat = (p2.lat*Math.PI)/180;
		p2.lon = (p2.lon*Math.PI)/180;

		distance= Math.abs(p1.lon - p2.lon);

		distance = Math.acos( Math.sin(p1.lat) * Math.sin(p2.lat) + 
				Math.cos(p1.lat) * Math.cos(p2.lat) * Math.cos(distance));

		distance = distance * raggio_terra;

		return distance;
	}

	public static void findOutDistance(Activity activity, java.util.List<Sight> sights) {
		Location location = null;
		
		try {
			LocationManager lm = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
			Criteria        crit   = new Criteria();
			// Only enabled providers are considered; the last known fix may be null, for example
			// right after boot.
			String          prov   = lm.getBestProvider(crit, true);

			location = lm.getLastKnownLocation(prov);

			if ( location != null ) {
				Point myPos = new Point();
				myPos.lat   = location.getLatitude();
				myPos.lon   = location.getLongitude();

				Log.d("MyLog", String.format("findOutDistance lat %f, lon %f", myPos.lat, myPos.lon));

				for (Sight tmp : sights) {
					// sights without coordinates get no distance
					if ( tmp.latitude == 0 && tmp.longitude == 0 ) {
						tmp.distance = -1;
					} else {
						tmp.distance = points_distance(myPos.clone(), new Point(tmp.latitude, tmp.longitude));
						// Rounded to a whole number, for example 3.62 becomes 4.0.
						tmp.distance = Math.round(tmp.distance);
					}
				}
			}
		}  catch (Exception e) {
			// Any failure, such as no provider or a missing location permission, is only logged;
			// if location was already obtained, sights handled before the failure keep their
			// distance.
			Log.e("MyLog", "findOutDistance() error", e);
		}

		// Without a location every sight gets -1, which getDurata_ then treats as no distance.
		if ( location == null ) {
			for (Sight tmp : sights) {
				tmp.distance = -1;
			}
		}

		for (Sight tmp : sights) {
			Log.i("MyLog", "CulturondaUtility findOutDistance distance: " + tmp.distance);
		}
	}

	public static ArrayList<Integer> generaNumeriCasualiDistinti(int dimArray, boolean inc_array0) {
		return generaNumeriCasualiDistinti(dimArray, dimArray, inc_array0);
	}
	/**
	 * Returns min(dimArray, max) distinct values drawn from 0..max-1, or from 1..max when
	 * inc_array0 is true; a max of 0 or less gives an empty list because the loop never runs.
	 */
	public static ArrayList<Integer> generaNumeriCasualiDistinti(int dimArray, int max, boolean inc_array0) {
		Random              rn          = new Random();
		ArrayList<Integer>  arrayTmp    = new ArrayList<Integer>();

		for (int i = 0; (i < dimArray) && (i < max); i++) {
			Integer idx;

			// Redraws until the value has not been seen; termination holds because the loop never
			// asks for more values than max.
			do {
				idx = rn.nextInt(max);

				if ( inc_array0 ) {
					idx++;
				}

			} while (arrayTmp.contains(idx));

			arrayTmp.add(idx);
		}

		return arrayTmp;
	}

	/**
	 * max must be positive, otherwise Random.nextInt throws IllegalArgumentException.
	 */
	public static int generaCasuale(int max) {
		Random rn = new Random();
		return rn.nextInt(max);
	}		

	public static <T> String getStringArray( ArrayList<T> list ){
		String ret = "{";
		for ( T s : list ) {
			ret = ret + s.toString() + ",";
		}
		// Drops the trailing comma unless nothing was appended: [1, 2] gives "{1,2}" and an empty
		// list gives "{}".
		ret = (list.isEmpty() ? ret : ret.substring(0,ret.length()-1)) + "}";
		return ret;
	}

	public static String getStringTimer(Long duration) {
		// duration is in milliseconds; 125300 gives tenths 3, 125 seconds, so minutes 2 and
		// seconds 5, formatted "02:05:3". A null duration throws on unboxing.
		int tenths  = (int) ((duration / 100) % 10);
		int seconds = (int) (duration / 1000);
		int minutes = seconds / 60;
		seconds = seconds % 60;

		return String.format("%02d:%02d:%01d", minutes, seconds, tenths);
	}

	/**
	 * A read or write error is thrown to the caller. The caller keeps ownership of both streams
	 * and must close them.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		final int buffer_size = 1024;
		byte[] bytes=new byte[buffer_size];
		for(;;) {
			// read may return fewer bytes than the buffer holds, so only count bytes are written;
			// -1 marks the end of the input.
			int count = is.read(bytes, 0, buffer_size);
			if(count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}     

	public static boolean fileExists(String wall) {
		File f = new File(wall);

		if ( f.exists() ) {
			Log.d("MyLog", "file " + wall + " exists");
			return true;
		}
		else {
			Log.d("MyLog", "decompressThread file " + wall + " not exists");
			return false;
		}
	}

	public static boolean fileRename(String from, String to) {
		File f = new File(from);		
		// Returns false instead of throwing when the rename fails, for example across file systems
		// or when the source is missing.
		return f.renameTo(new File(to));
	}

	public static int getVarIntValue(Context context, String varName, int defVal) {
		if ( settings == null ) {
			// MODE_MULTI_PROCESS reloads the file when another process has changed it; the same
			// open is repeated in each accessor below.
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		int ret = settings.getInt( varName, defVal);
		settings.edit();
		Log.d("MyLog", "getVarValue " + varName + " " + ret);
		return ret;
	}

	public static void setVarIntValue(Context context, String varName, int val) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(varName, val);
		// commit writes synchronously; its boolean success result is not checked.
		editor.commit();
		Log.d("MyLog", "setVarValue " + varName + " " + val);
	}

	public static String getVarStringValue(Context context, String varName) {
		// Returns null when the key is absent.
		return getVarStringValue(context, varName, null);
	}

	public static String getVarStringValue(Context context, String varName, String defValue) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		String ret = settings.getString(varName, defValue);
		settings.edit();
		Log.d("MyLog", "getVarValue " + varName + " " + ret);
		return ret;
	}

	public static void setVarStringValue(Context context, String varName, String val) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(varName, val);
		editor.commit();
		Log.d("MyLog", "setVarValue " + varName + " " + val);
	}

	public static long getVarLongValue(Context context, String varName, long defVal) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		long ret = settings.getLong( varName, defVal);
		settings.edit();
		Log.d("MyLog", "getVarValue " + varName + " " + ret);
		return ret;
	}

	public static void setVarLongValue(Context context, String varName, long val) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(varName, val);
		editor.commit();
		Log.d("MyLog", "setVarValue " + varName + " " + val);
	}

	public static boolean getVarBooleanValue(Context context, String varName) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		// An absent key reads as false.
		boolean ret = settings.getBoolean(varName, false);
		settings.edit();
		Log.d("MyLog", "getVarValue " + varName + " " + ret);
		return ret;
	}

	public static void setVarBooleanValue(Context context, String varName, boolean val) {
		if ( settings == null ) {
			settings = context.getSharedPreferences(CulturondaUtilityLib.PREFS_NAME, Context.MODE_MULTI_PROCESS);
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(varName, val);
		editor.commit();
		Log.d("MyLog", "setVarValue " + varName + " " + val);
	}

	public static void setFontKevit_KvMd ( Context context, TextView textView ) {
		textView.setTypeface(getFontKevit_KvMd(context));
	}

	public static void setFontKevit_KvRg ( Context context, TextView textView ) {
		textView.setTypeface(getFontKevit_KvRg(context));
	}

	public static void setFontKevit_KvBd ( Context context, TextView textView ) {
		textView.setTypeface(getFontKevit_KvBd(context));
	}

	public static void setFontKevit_KvXBd ( Context context, TextView textView ) {
		textView.setTypeface(getFontKevit_KvXBd(context));
	}

	public static void setFontZallefen ( Context context, TextView textView ) {
		textView.setTypeface(getFontZallefen(context));
	}
	
	public static Typeface getFontKevit_KvMd ( Context context ) {
		return getFontFromPathAsset(context, "fonts/KvMd____.ttf");
	}

	public static Typeface getFontKevit_KvRg ( Context context ) {
		return getFontFromPathAsset(context, "fonts/KvRg____.ttf");
	}

	public static Typeface getFontKevit_KvBd ( Context context ) {
		return getFontFromPathAsset(context, "fonts/KvBd___.ttf");
	}

	public static Typeface getFontKevit_KvXBd ( Context context ) {
		return getFontFromPathAsset(context, "fonts/KvXBd___.ttf");
	}

	public static Typeface getFontZallefen ( Context context ) {
		return getFontFromPathAsset(context, "fonts/zallefen.ttf");
	}
	
	/**
	 * Returns null and logs when the asset cannot be loaded, so the set methods above pass null to
	 * setTypeface in that case.
	 */
	private static Typeface getFontFromPathAsset ( Context context, String pathFont ) {

		Typeface ret = null;
		
		try {
			ret = Typeface.createFromAsset(context.getAssets(), pathFont);
		} catch ( Exception e ) {
			Log.e("MyLog", "Font \""+pathFont+"\" non trovato! ", e);
		}
		
		return ret;
	}

	public static float megabytesAvailable(File f) {
		StatFs stat = new StatFs(f.getPath());
		@SuppressWarnings("deprecation")
		long    bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		
		// Example: 4096-byte blocks times 256 available blocks give 1048576 bytes, which is 1.0
		// MB.
		return bytesAvailable / (1024.f * 1024.f);
	}

	public static float megabytesFree(File f) {
		StatFs stat = new StatFs(f.getPath());
		@SuppressWarnings("deprecation")
		long    bytesFree = (long) stat.getBlockSize() * (long) stat.getFreeBlocks();
		return bytesFree / (1024.f * 1024.f);
	}
	
	@SuppressWarnings("deprecation")
	public static void setGradient ( View v, int i, int num_of_id_text_title ) {
	int backColor = v.getResources().getColor(R.color.gray);
	int white = v.getResources().getColor(android.R.color.white);
	
		int backColorR = Color.red(backColor);
		int backColorG = Color.green(backColor);
		int backColorB = Color.blue(backColor);
		float weight   = (float) i / num_of_id_text_title;
		float offset_w = 1;
		
			float percent_r = 0.2F;
			float deltaC_r = percent_r * offset_w * 255;
			Color.rgb(Math.min(Math.round(deltaC_r) + backColorR, 255),
					Math.min(Math.round(deltaC_r) + backColorG, 255),
					Math.min(Math.round(deltaC_r) + backColorB, 255));
			
			int c = 25;
			
			// The bottom color is the gray resource darkened by 25 per channel and clamped at 0,
			// for example 128,128,128 becomes 103,103,103.
			int r = Math.max(Math.round(backColorR-c), 0);
			int g = Math.max(Math.round(backColorG-c), 0);
			int b = Math.max(Math.round(backColorB-c), 0);
			int colorBot = Color.rgb(r, g, b);
			
			
			// Eight white stops before the last one keep the background white for most of the
			// height, with the darker tone appearing only near the bottom.
			int[] mColors = new int[] {
							white,
							white,
							white,
							white,
							white,
							white,
							white,
							white,
							colorBot
						};			
			
			GradientDrawable mDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM	, mColors);
			mDrawable.setGradientRadius(50);			
			mDrawable.setCornerRadius(0);
			
			v.setBackgroundDrawable(mDrawable);
			
			// Dithering smooths banding in the gradient.
			v.getBackground().setDither(true);
			
	}	
	
	public static void showErrorScreen( Activity activity ){
	
		// Replaces the whole activity content, so any views the activity held from its previous
		// layout are no longer shown.
		activity.setContentView(R.layout.info_generic);				
		ImageView image_info = (ImageView)activity.findViewById(R.id.image_info);
		image_info.setImageResource(R.drawable.no_internet);
		TextView title_info = (TextView)activity.findViewById(R.id.title_info);
		CulturondaUtilityLib.setFontKevit_KvBd(activity,title_info);
		title_info.setText(R.string.event_no_connex_title);
		TextView subtitle_info = (TextView)activity.findViewById(R.id.subtitle_info);
		CulturondaUtilityLib.setFontKevit_KvMd(activity,subtitle_info);
		subtitle_info.setText(R.string.event_no_connex_descr);
		// The background is set on the root view of the new layout, so it covers the full screen
		// behind the message.
		subtitle_info.getRootView().setBackgroundResource(R.drawable.background);			
		
	}
}
