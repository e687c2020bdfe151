/*
 * Unzips an archive under CulturondaUtilityLib.ROOT_PODCAST into that same folder on a background
 * thread, and shows an indeterminate progress dialog while it runs. The "in progress" and "done"
 * states are booleans stored through CulturondaUtilityLib under keys that end in the current
 * language, so each language keeps its own state. startDecompress starts the single worker thread.
 * The worker sets the in-progress flag, extracts every entry, marks the archive done, posts
 * DECOMPRESS_COMPLETED to the handler, then clears the flag and hides the dialog on the UI thread.
 * onDestroy_ interrupts the worker and drops it.
 */
package info.zallefen.culturonda.lib.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import info.zallefen.culturonda.lib.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress{
	private Activity			mActivity;
	private String				fileName;
	private						boolean deleteAfterDecompress = false;
	public String				DECOMPRESSING;
	public String 				UNZIPPED_AND_READY;
	/**
	 * These static keys are built once, when the class loads, from the language at that moment,
	 * and every instance shares them; aggiornaPaths rebuilds them after the language changes.
	 */
	public static String		IS_DECOMPRESS = "isDecompress_" + CulturondaUtilityLib.language;  		//isDecompress 	Indica se la decompressione è avvenuta con successo
	public static String		IS_DECOMPRESSING = "isDecompressing_" + CulturondaUtilityLib.language; 	//isDecompressing 	Indica se la decompressione è in corso
	public static String		DECOMPRESS_COMPLETED = "decompress_completed_" + CulturondaUtilityLib.language; 	//decompress_completed 	Messaggio inviato a decompressione completata
	private ProgressDialog 		mProgressDialog;
	private Handler				handlerActivity;
	
	/**
	 * Only the dialog and toast texts are resolved here; the worker thread already exists as a
	 * field but is not started.
	 */
	public Decompress(Activity activity, String fileName, Handler handlerActivity){
		mActivity=activity;
		this.fileName=fileName;
		this.handlerActivity=handlerActivity;
		Resources res = activity.getResources();
		DECOMPRESSING = res.getString(R.string.decompression);
		UNZIPPED_AND_READY = res.getString(R.string.contenuto_unzippato);
	}
	
	public void aggiornaPaths(){
		IS_DECOMPRESS = "isDecompress_" + CulturondaUtilityLib.language;  		//isDecompress 	Indica se la decompressione è avvenuta con successo
		IS_DECOMPRESSING = "isDecompressing_" + CulturondaUtilityLib.language; 	//isDecompressing 	Indica se la decompressione è in corso
		DECOMPRESS_COMPLETED = "decompress_completed" + CulturondaUtilityLib.language; 	//decompress_completed 	Messaggio inviato a decompressione completata
	}
	
	public boolean getIsDecompress(){
		return CulturondaUtilityLib.getVarBooleanValue(mActivity, IS_DECOMPRESS);
	}
	public void setIsDecompress(boolean value){
		CulturondaUtilityLib.setVarBooleanValue(mActivity, IS_DECOMPRESS, value);
	}
	
	public boolean getIsDecompressing(){
		return CulturondaUtilityLib.getVarBooleanValue(mActivity, IS_DECOMPRESSING);
	}
	public void setIsDecompressing(boolean value){
		CulturondaUtilityLib.setVarBooleanValue(mActivity, IS_DECOMPRESSING, value);
	}
	
	/**
	 * Returns true only when the archive is already extracted and no run is in progress; it
	 * returns false while a run is in progress and also when it has just launched one. A Thread
	 * can be started only once, so after the first launch, whether the run is still going or has
	 * finished, later calls start nothing.
	 */
	public boolean startDecompress(){
		if (!getIsDecompressing() ){
			if (getIsDecompress()){ 
				return true;
			}
			else if(decompressThread.getState() == Thread.State.NEW){
				mProgressDialog = new ProgressDialog(mActivity);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setMessage(DECOMPRESSING);
				mProgressDialog.show();
				decompressThread.start();
			}
		}
		return false;	
	}
	
	public void hideProgressDialog(){
		if (mProgressDialog != null) {
			Log.e("Mylog","finish_waiting3");
			mProgressDialog.hide();
		}
	}
	
	public void sendIsDecompressing(){
		DownloadAndDecompress.sendMessage(handlerActivity, IS_DECOMPRESSING);
	}

	/**
	 * Interruption does not stop the read loop, which never checks it; in practice it ends the
	 * final Thread.sleep early, and that InterruptedException is caught by the generic catch. The
	 * field is cleared only when the thread was still alive.
	 */
	public void onDestroy_(){
		if (decompressThread != null && decompressThread.isAlive()) {
			decompressThread.interrupt();
			decompressThread = null;
		}
	}

    	/**
    	 * The thread is created by the field initializer, that is, when the object is built, and
    	 * it reads this instance's fileName, handler and dialog.
    	 */
    	private Thread decompressThread = new Thread() {
        	@Override
        public void run() {
				final int BUFFER = 2048;
	 			byte data[] = new byte[BUFFER];
	        	// When the archive is already marked done, the whole body is skipped, so neither
	        	// the flag nor the dialog is touched.
	        	if (!getIsDecompress()) {
		        	Thread.currentThread().getId();
		        	Log.i("MyLog","-----------------------------------------------");
	            	int count;
	            	String filePath = CulturondaUtilityLib.ROOT_PODCAST + File.separator;
					File file = new File(CulturondaUtilityLib.ROOT_PODCAST);
					if (!file.exists()) {
						Log.i("MyLog","decompressThread file not exists");
						if (!file.mkdirs()) {
							Log.e("MyLog","decompressThread mkdirs goes wrong");
						}
					}
		        	try {
		        		File myFile = new File(CulturondaUtilityLib.ROOT_PODCAST+File.separator+fileName);
		        		InputStream inputS = new FileInputStream(myFile);
		            	ZipInputStream inputStream = new ZipInputStream(inputS);
		            	ZipEntry entry;
		            	// The canonical root ends with a separator, so an entry such as "../x"
		            	// resolves outside the root and fails the prefix check. A sibling folder
		            	// whose name only begins with the root's name fails it too.
		            	String rootPath = new File(filePath).getCanonicalPath() + File.separator;
		            	// The flag is set only after the archive has opened; if the file is
		            	// missing, the exception comes first and the flag never turns true.
		            	setIsDecompressing(true);
		            	while ((entry = inputStream.getNextEntry()) != null) {
		            		Log.i("MyLog", "Extracting: " + (entry.getName() + "...") );
		                	String innerFileName = filePath + entry.getName();
		                	File innerFile = new File(innerFileName);
		                	// salto le entry che uscirebbero dalla cartella di destinazione
		                	if (!innerFile.getCanonicalPath().startsWith(rootPath)) {
		                		inputStream.closeEntry();
		                		continue;
		                	}
		                	// Anything already at the target path is deleted before it is
		                	// rewritten. Delete fails silently on a folder that is not empty.
		                	if (innerFile.exists()) {
		                		innerFile.delete();
		                	}
		                	if (!entry.isDirectory()) {
		                		FileOutputStream outputStream = new FileOutputStream(innerFileName);
		                		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, BUFFER);
		                		Arrays.fill(data, (byte) 0);
		                		// read returns -1 at the end of the current entry, not at the end
		                		// of the archive, and only count bytes are written, so the
		                		// zero-fill above does not change the output.
		                		while ((count = inputStream.read(data, 0, BUFFER)) != -1) {
		                			bufferedOutputStream.write(data, 0, count);
		                		}
		                		bufferedOutputStream.flush();
		                		bufferedOutputStream.close();
		                	}else{
		                		// Folders are created only for directory entries; a file entry
		                		// needs its parent folder to exist already, for example from an
		                		// earlier directory entry.
		                		innerFile.mkdirs();
		                	}
	                		Log.i("MyLog", "DONE");
	                		inputStream.closeEntry();
		            	}
		            	inputStream.close();
		            	if (deleteAfterDecompress){
		            		File podcastFile = new File(CulturondaUtilityLib.ROOT_PODCAST+File.separator+fileName);
		            		if (podcastFile.exists()){
		            			Log.i("MyLog","File "+CulturondaUtilityLib.ROOT_PODCAST+File.separator+fileName+"Exists");
		            			if (podcastFile.delete()){
		            				Log.i("MyLog","Delete ok-----------------------------------------------");
		            			}
		            		}
		            	}
		            	Log.e("MyLog","finish_waiting0");
		            	// The done flag is stored before the message is sent, so a handler that
		            	// checks getIsDecompress on DECOMPRESS_COMPLETED reads true.
		            	setIsDecompress(true);
						Log.e("MyLog","finish_waiting4");
		            	DownloadAndDecompress.sendMessage(handlerActivity, DECOMPRESS_COMPLETED);
		            	Toast.makeText(mActivity.getApplicationContext(), UNZIPPED_AND_READY, Toast.LENGTH_LONG).show();
						Thread.sleep(1000);
						Log.e("MyLog","finish_waiting5");
	        		} catch (final IOException e) {
		            	Log.i("MyLog", "Exception occured: " + e.getMessage());
		            	e.printStackTrace();
		        	}catch (final Exception e) {
		        		Log.i("MyLog", "Exception_ occured: " + e.getMessage());
		        	}
		        	// Done or failed, extraction is over: the flag no longer blocks a new run, and the
		        	// dialog goes.
		        	setIsDecompressing(false);
		        	// The dialog belongs to the UI thread, so hiding it is posted there instead of
		        	// being run on the worker.
		        	mActivity.runOnUiThread(new Runnable() { public void run() { hideProgressDialog(); } });
		        	Thread.currentThread().interrupt();
	        	}
        	} 
	}; 
}
