/*
 * Pairs a MyDownloadManager with a Decompress for one archive file name and forwards most calls to
 * one or the other. start extracts only when the download manager reports the file as already
 * downloaded. sendMessage is the shared helper through which the Decompress class posts a text to
 * the activity's Handler, in a Bundle under "data".
 */
package info.zallefen.culturonda.lib.utility;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

public class DownloadAndDecompress{
	
	private MyDownloadManager mDownloadManager;
	private Decompress decompress;
	
	public DownloadAndDecompress(Activity activity, String fileName, String urlPrefix, Handler handlerActivity){
		mDownloadManager=new MyDownloadManager(activity, fileName, urlPrefix, handlerActivity);
		decompress = new Decompress(activity, fileName, handlerActivity);
		// Rebuilding the keys right after both parts are created makes every flag below use the
		// current language.
		aggiornaPaths();
		// ho due situazioni:
		// a) non esiste il file
		// né il download né la decompressione sono mai avvenuti
		
		// b) esiste il file (utente che ha l'app già installata)
		// x valutare i vari stati basta controllare se il file esiste oppure no
		// se il file esiste il download viene considerato già avvenuto
		
		if (!getIsDownload() && CulturondaUtilityLib.fileExists(CulturondaUtilityLib.ROOT_PODCAST+File.separator+fileName)){
			Log.d("Mylog","debug il download potrebbe essere gi\u221a\u2020 avvenuto");
			mDownloadManager.status=MyDownloadManager.DownloadStatus.IS_DOWNLOADED;
			setIsDownload(true);
		}
	}
	
	public void aggiornaPaths(){
		mDownloadManager.aggiornaPaths();
		decompress.aggiornaPaths();
	}
	
	public void startDownload(){
		mDownloadManager.startDownload();
	}
	
	public void registerReceivers(){
		mDownloadManager.registerReceivers();
	}
	public void unRegisterReceivers(){
		// Receivers are unregistered here only while the download is not done; onDestroy_
		// unregisters them unconditionally.
		if (!getIsDownload()){
			mDownloadManager.unRegisterReceivers();
		}
	}
	
	public void renameFileIfExists(){
		mDownloadManager.renameFileIfExists();
	}
	
	public boolean getIsDownload(){
		return mDownloadManager.getIsDownload();
	}
	public void setIsDownload(boolean value){
		mDownloadManager.setIsDownload(value);
	}	
	public MyDownloadManager.DownloadStatus getStatusDownload(){
		return mDownloadManager.getStatusDownload();
	}
	
	public boolean getIsDecompress(){
		return decompress.getIsDecompress();
	}
	public void setIsDecompress(boolean value){
		decompress.setIsDecompress(value);
	}
	
	public boolean getIsDecompressing(){
		return decompress.getIsDecompressing();
	}
	public void setIsDecompressing(boolean value){
		decompress.setIsDecompressing(value);
	}
	
	public void hideProgressDialog(){
		decompress.hideProgressDialog();
	}
	
	/**
	 * The handler must not be null; the text travels as the "data" string of a fresh Message.
	 */
	protected static void sendMessage(Handler handler, String text){
		Log.i("MyLog","sendMessage text:\""+text +"\"");
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("data", text);
		message.setData(data);
		handler.sendMessage(message);
	}
	
	
    public void start(){
    	// Decompression starts only when startDownload returns true; on false, start does nothing
    	// more.
    	boolean isDownloaded = mDownloadManager.startDownload();
    	if (isDownloaded){
    		decompress.startDecompress();
    	}
    }
    
	public void onDestroy_(){
		mDownloadManager.unRegisterReceivers();
		if (decompress!=null){
			decompress.onDestroy_();
		}
	}
}
