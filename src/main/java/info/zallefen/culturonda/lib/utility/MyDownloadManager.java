/*
 * Fetches one file from urlPrefix + fileName through the system DownloadManager into a podcast
 * directory under a temporary name. The download id is kept in shared preferences and a
 * per-language "downloaded" flag in CulturondaUtilityLib, so progress is tracked across restarts.
 * The constructor reconciles that stored state, and if the stored download has already succeeded
 * it sets the flag and renames the temporary file. startDownload checks the flag, then the system
 * status for the stored id, and then either enqueues a request, reports one under way, or returns
 * true. A completion broadcast for the stored id shows a toast, tells the activity's Handler on
 * success, and unregisters both receivers.
 */
package info.zallefen.culturonda.lib.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import info.zallefen.culturonda.lib.R;

import java.io.File;

@SuppressLint("NewApi")
public class MyDownloadManager {
	public enum DownloadStatus { IS_NOT_DOWNLOAD, IS_DOWNLOADING, IS_DOWNLOADED, ERROR_DOWNLOAD_MANAGER }
	public static String IS_DOWNLOAD_COMPLETE_ = "isDownloadComplete";
	/**
	 * Static and built once, at class load, from the language current then; aggiornaPaths does not
	 * rebuild it.
	 */
	public static String IS_DOWNLOAD_COMPLETE = IS_DOWNLOAD_COMPLETE_ + CulturondaUtilityLib.language ;
	public static String IS_DOWNLOADING = "IS_DOWNLOADING";
	/**
	 * Static, so it is shared by every instance. It names the per-language flag that getIsDownload
	 * and setIsDownload read and write.
	 */
	public static String IS_DOWNLOAD = "isDownload_" + CulturondaUtilityLib.language;
	
    private DownloadManager mDownloadManager = null;
    /**
     * -1 means no id is known yet. It is also the fallback when the preferences hold no stored id.
     */
    private long lastDownload = -1;
    
    Button btnStart;
    int mTopicId;

    /**
     * Carries the language, so each language keeps its own download id.
     */
    String LAST_ID_DOWNLOAD = "last_id_download" + CulturondaUtilityLib.language;
    public String fileName;
    public String fileNameTmp;
    private String urlPrefix;
    public String DOWNLOAD_FILE;
    String TITLE = "CULTURONDA download";
    String DESCRIPTION = "podcast";
    String START_DOWNLOADING;
    String DOWNLOADED;
    String DOWNLOADED_FAILED;
    String MESSAGE_RELOAD = "podcast";
    public DownloadStatus status = DownloadStatus.IS_NOT_DOWNLOAD; 
    Activity mActivity;
    Handler handlerActivity;
    SharedPreferences settings;
    
    public MyDownloadManager(
    		Activity activity, 
    		String fileName,
    		String urlPrefix,
    		Handler handlerActivity) {
    	
    	CulturondaUtilityLib.checkApiVersion(activity);

    	mActivity = activity;
    	this.handlerActivity = handlerActivity;
    	this.fileName = fileName;
    	// The request writes to this name, and renameFileIfExists moves it to fileName once
    	// success has been seen.
    	fileNameTmp = fileName + "_TMP";
    	this.urlPrefix = urlPrefix;
    	DOWNLOAD_FILE = urlPrefix + fileName;
        Resources res = activity.getResources();
        START_DOWNLOADING = res.getString(R.string.downloading);
        DOWNLOADED = res.getString(R.string.downloaded);
        DOWNLOADED_FAILED = res.getString(R.string.download_failed);
        mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
         
    	mDownloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

    	// Receivers are registered only while the flag says the file is not yet downloaded.
    	if (!getIsDownload()) { 
    		registerReceivers();
    	}
    	
        // settings must be assigned before getLastDownload, which reads the stored id from it.
        settings = mActivity.getSharedPreferences(PREFS_NAME, PREFS_MODE);	
    	getLastDownload();
        // This local shadows the status field; getStatusDownload updates the field as well.
        DownloadStatus status = getStatusDownload();
        // A download the system reports as successful, while the flag is still unset, is completed
        // here: the receivers are dropped, the flag is set and the temporary file gets its final
        // name.
        if (status == DownloadStatus.IS_DOWNLOADED && !getIsDownload()) {
        	unRegisterReceivers();
        	setIsDownload(true);
        	renameFileIfExists();
        }
    }   
    
    public void aggiornaPaths() {
    	IS_DOWNLOAD = "isDownload_" + CulturondaUtilityLib.language;
    }
    
    public boolean getIsDownload() {
    	boolean tmp = CulturondaUtilityLib.getVarBooleanValue(mActivity, IS_DOWNLOAD);
    	Log.d("MyLog", "getIsDownload(): " + IS_DOWNLOAD + " " + tmp);
    	return tmp;
    }

    public void setIsDownload(boolean bool) {
     	CulturondaUtilityLib.setVarBooleanValue(mActivity, IS_DOWNLOAD, bool);
     	Log.d("MyLog", "setIsDownload(): " + IS_DOWNLOAD + " " + bool);
    }

    public void renameFileIfExists() {
    	// The rename happens only when the temporary file exists under ROOT_PODCAST.
    	if (CulturondaUtilityLib.fileExists(CulturondaUtilityLib.ROOT_PODCAST + File.separator + fileNameTmp))
    		CulturondaUtilityLib.fileRename(CulturondaUtilityLib.ROOT_PODCAST + File.separator + fileNameTmp, CulturondaUtilityLib.ROOT_PODCAST + File.separator + fileName);
    }
    
  /**
   * Guards registerReceivers so it registers only once until unRegisterReceivers clears it. The
   * flag is set before the try, so a failed registration is not tried again.
   */
  private boolean  isRegisterReceivers = false;
  public void registerReceivers() {
	  if (!isRegisterReceivers) {
	  isRegisterReceivers = true;
	  Log.i("MyLog", "registerReceivers()2");
	  try {
		  mActivity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		  mActivity.registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));	    	  
	  } catch(Exception ex) {
		  Log.e("MyLog", "registerReceivers ", ex);
	  }
	  }
  }
  
  public void unRegisterReceivers() {
	  Log.i("MyLog", "UNregisterReceivers");
	  // Exceptions from unregistering a receiver that is not registered are caught and logged.
	  isRegisterReceivers = false;
	  try {
		  mActivity.unregisterReceiver(onComplete);
		  mActivity.unregisterReceiver(onNotificationClick);
	  } catch(Exception ex) {
		  Log.e("MyLog", "unRegisterReceivers ", ex);
	  }
  }

  public DownloadStatus getStatusDownload() {
  
	  // With no known id, the field is returned unchanged, which is IS_NOT_DOWNLOAD at the start.
	  if (lastDownload != -1) {
		  Log.i("MyLog", "isReadyForDownload");
		  DownloadManager.Query query = new DownloadManager.Query().setFilterById(lastDownload);
		  
		  Cursor c = mDownloadManager.query(query);
		  // a download removed from the system leaves an empty cursor
		  if (c == null || !c.moveToFirst()) {
			  status = DownloadStatus.IS_NOT_DOWNLOAD;    	
		  }
		  else {
			  switch (statusCode(c, null)) {
			  // Only a failed download counts as not downloaded, so startDownload enqueues the
			  // file again; a pending or paused one is still under way.
			  case DownloadManager.STATUS_FAILED:
				  status = DownloadStatus.IS_NOT_DOWNLOAD;
				  break;
			  case DownloadManager.STATUS_PENDING:
			  case DownloadManager.STATUS_PAUSED:
			  case DownloadManager.STATUS_RUNNING:
				  status = DownloadStatus.IS_DOWNLOADING;
				  break;
			  case DownloadManager.STATUS_SUCCESSFUL:
				  status = DownloadStatus.IS_DOWNLOADED;
				  break;
			  }
		  }
		  if (c != null) c.close();
	  }
	  return status;
  }
  
  BroadcastReceiver onComplete = new BroadcastReceiver() {
	  
	     @Override
	     public void onReceive(Context ctxt, Intent intent) {
    		// ACTION_DOWNLOAD_COMPLETE arrives for any download: one for another id is passed over.
    		// For the stored id the receivers are dropped whatever the result.
    		if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != getLastDownload()) {
    			return;
    		}
    		// Only the failed and the successful results show a toast; IS_DOWNLOADING does nothing
    		// before the receivers are dropped.
    		switch (getStatusDownload()) {
    		
	     	case IS_NOT_DOWNLOAD:
	   		  Toast.makeText(ctxt, DOWNLOADED_FAILED, Toast.LENGTH_LONG).show();
	  	    	break;
	  	    	
	     	case IS_DOWNLOADED:
	  	   	  Toast.makeText(ctxt, DOWNLOADED, Toast.LENGTH_LONG).show();
	  	   	  doIfIsDownload();
	  	    	break;		  	    	
    		}
    		
    		unRegisterReceivers();
	     }
	   };
	     
	   public void doIfIsDownload() {
		   // Sends the key without the language suffix to the activity's Handler.
		   DownloadAndDecompress.sendMessage(handlerActivity, IS_DOWNLOAD_COMPLETE_);
	   }
	   
	   BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
	     @Override
	     public void onReceive(Context ctxt, Intent intent) {
	       Toast.makeText(ctxt, MESSAGE_RELOAD, Toast.LENGTH_LONG).show();
	     }
	   };

	    private static final String PREFS_NAME = "My Preferences";
	    private static final int PREFS_MODE = Context.MODE_MULTI_PROCESS;
	
	   public long getLastDownload() {
		   // Reads the stored id, falling back to the in-memory one, and copies it into
		   // lastDownload, which both query methods use.
		   long idDownload = settings.getLong(LAST_ID_DOWNLOAD, lastDownload);
		   Log.d("MyLog", "getLastIdDownload idDownload " + idDownload);

		   SharedPreferences.Editor ed = settings.edit();	
		   ed.commit();
		   
		   lastDownload = idDownload;
		   return idDownload;
	   }

	   public void setLastDownload(long idDownload) {
		   Log.i("MyLog", String.format("setLastIdDownload idDownload %1$d", idDownload));

		   SharedPreferences.Editor ed = settings.edit();	
		   ed.putLong(LAST_ID_DOWNLOAD, idDownload);
		   ed.commit();
		   
		   // Re-reads the value so lastDownload matches what was just committed.
		   getLastDownload();
	   }

     /**
      * Returns true when the flag is already set or the system reports success, and false in every
      * other case. For example, with the flag unset and the stored download failed, it enqueues a
      * new request and returns false.
      */
     public boolean startDownload() {
    	 boolean ret = true;
    	 if (!getIsDownload()) {
    		 
      	   DownloadStatus downloadStatus = getStatusDownload(); 
      	   switch (downloadStatus) {
      	   case IS_NOT_DOWNLOAD:
      		 
      		   Uri uri = Uri.parse(DOWNLOAD_FILE);
      		   // Creates the public podcast directory so the request's destination exists.
      		   Environment.getExternalStoragePublicDirectory(CulturondaUtilityLib.PODCAST_DIR).mkdirs();

      		   DownloadManager.Request request = new DownloadManager.Request(uri)
      		   .setAllowedNetworkTypes(
      				   DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
      		   .setAllowedOverRoaming(false)
      		   .setTitle(TITLE)
      		   .setDescription(DESCRIPTION)
      		   .setDestinationInExternalPublicDir(CulturondaUtilityLib.PODCAST_DIR, fileNameTmp);
      		   lastDownload = mDownloadManager.enqueue(request); 
 
   	    	   // The id is persisted so the completion receiver and later runs can match it.
   	    	   setLastDownload(lastDownload);         	       			   

   	    	   Toast.makeText(mActivity.getApplicationContext(), START_DOWNLOADING, Toast.LENGTH_LONG).show();

     		   ret = false;
      		   break;
      		   
      	   case IS_DOWNLOADING:
       		   // Tells the activity a download is already under way instead of starting another.
       		   DownloadAndDecompress.sendMessage(handlerActivity, IS_DOWNLOADING);
       		   ret = false;
      		   break;
      	   // Leaves ret true; neither the flag nor the file name is changed here.
      	   case IS_DOWNLOADED:
      		   break;
      	   // Any other status, such as ERROR_DOWNLOAD_MANAGER, returns false.
      	   default:
      		   ret = false;
      		   break;
      		   
      	   }
    	 }
    	   return ret;
     }
     
     /**
      * Logs the columns of the stored download's row and shows a toast. A missing row shows the
      * failure message.
      */
     public void queryStatus() {
       if (lastDownload != -1) {
     	  Log.i("MyLog", "queryStatus");
     	  DownloadManager.Query query = new DownloadManager.Query().setFilterById(lastDownload);
     	  
         Cursor c = mDownloadManager.query(query);
         if (c == null || !c.moveToFirst()) {
           Toast.makeText(mActivity, DOWNLOADED_FAILED, Toast.LENGTH_LONG).show();
         }
         else {
       	  int i;
       	  i = c.getColumnIndex(DownloadManager.COLUMN_ID);
       	  Log.d("MyLog", "COLUMN_ID: " + c.getLong(i));
       	  i = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
       	  Log.d("MyLog", "COLUMN_BYTES_DOWNLOADED_SO_FAR: " + c.getLong(i));
       	  i = c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
       	  Log.d("MyLog", "COLUMN_LAST_MODIFIED_TIMESTAMP: " + c.getLong(i));
       	  i = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
       	  Log.d("MyLog", "COLUMN_LOCAL_URI: " + c.getString(i));
       	  i = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
       	  Log.d("MyLog", "COLUMN_STATUS: " + c.getInt(i));
       	  i = c.getColumnIndex(DownloadManager.COLUMN_REASON);
       	  Log.d("MyLog", "COLUMN_REASON: " + c.getInt(i));
       	  
         	  Toast.makeText(mActivity, statusMessage(c), Toast.LENGTH_LONG).show();
       	  
         }
         if (c != null) c.close();
       }
     }
 
     private String statusMessage(Cursor c) {
       return "";
     }
     /**
      * msg is not used. The status comes from the cursor's current row, so the caller must have
      * moved to the first row.
      */
     private int statusCode(Cursor c, String msg) {
         return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
     }
}
