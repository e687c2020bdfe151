package info.zallefen.culturonda.lib.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import info.zallefen.culturonda.lib.CulturondaApplication;

import java.util.ArrayList;

/**
 * Base activity. When bypass is false, it keeps its own navigation stack in navigationStack (activity
 * class plus extras) and drives Back through it.
 */
public class DimensionActivityLib extends SherlockFragmentActivity {
	/** Il seguente array viene utilizzato per permettere la navigazione
	 * 
	 *  Se 
	 * 		- premo su di un elemento di menu
	 * 		- cambio stack di navigazione utilizzando lo swipe
	 * 		- utilizzo sistemi di navigazioni tradizionali
	 * allora .. penso sia l'unica alternativa percorribile 
	 */
	public static ArrayList<NavigationEl> navigationStack;
	// Utilizzato per capire se si sta bypassando la gestione con due stack per problemi di navigazione con il menu
	public static final String BYPASS_NAVIGATION_CTRL = "BYPASS_NAVIGATION_CTRL";
	/**
	 * Set from the BYPASS_NAVIGATION_CTRL extra. When true, the activity never touches navigationStack and
	 * only finishes itself.
	 */
	Boolean bypass=false;
	/**
	 * Static, so it is shared by all activities. Once Home is pressed in bypass mode, every bypass
	 * activity that restarts finishes itself, until a non-bypass activity restarts and clears the
	 * flag.
	 */
	private static boolean isMenuIconPressed=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (navigationStack==null){
			navigationStack = new ArrayList<NavigationEl>();
		}
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			bypass = extras.getBoolean(BYPASS_NAVIGATION_CTRL);
		}
		initializeActionbar();
		if (!bypass){
			Log.d("NAVIGAZIONE","this.class = "+this.getClass());
			// If the top entry is already this class, it is not pushed again. A recreated screen
			// therefore does not appear twice.
			if (navigationStack.size() > 0 && navigationStack.get(navigationStack.size()-1).classe.equals(this.getClass())){
				printArray();
				// non voglio aggiungere una classe di tipo identico
				Log.d("NAVIGAZIONE","CLASSI UGUALI!!!, (non aggiungo l'activity alla navigation!)");
			}else{
				addNavigationEl(this);
				printArray();
				Log.d("NAVIGAZIONE","Aggiungo l'activity alla navigation!)");
			}
		}
	}

	protected void initializeActionbar(){
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("MyLog",getClass().getSimpleName()+ " onStart");
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		Log.d("MyLog",getClass().getSimpleName()+ " onRestart");
		if (!bypass){
			isMenuIconPressed=false;
		}else{
			if (isMenuIconPressed){
				finish();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		CulturondaUtilityLib.setLanguage();
		if (this.getClass().equals(getMainActivityClass())){
			// in quanto sono l'activity main utilizzo il metodo gc
			System.gc();
		}
		Log.d("MyLog",getClass().getSimpleName()+ " onResume");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("MyLog",getClass().getSimpleName()+ " onPause");
	}
	@Override
	protected void onStop() {
		Log.e("MyLog",getClass().getSimpleName()+ " onStop");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Log.d("MyLog",getClass().getSimpleName()+ " onDestroy");
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		Log.d("MyLog",getClass().getSimpleName()+ " onBackPressed");
		// Back on the main activity ends the whole process with System.exit(0).
		if (this.getClass().equals(getMainActivityClass())){
			// in quanto sono l'activity main abbandono l'app
			System.exit(0);
		}else{
			if (!bypass){
				goToPrecActivity(this);
			}
			finish();
		}
	}
	public void onHomePressed(android.app.Activity activity){
		if (!bypass){
			backToMainActivity();
		}else{
			finish();
			isMenuIconPressed=true;
		}
	}
	// ActionBar 
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		// Handle item selection
		int itemId = item.getItemId(); 
		switch (itemId) {
	        case android.R.id.home:
	            onHomePressed(this);
	            break; 
	        // Every menu item other than Home also returns to the main activity.
	        default:
	        	backToMainActivity();
	        	break;
	    } 
	    return true; 
	} 
	
	/**
	 * The whole stack is emptied, the main entry included.
	 */
	public void backToMainActivity(){
		// pulisco il NavigationArray
		removeAllNavigationEl();
		// ritorno alla main activity
		Intent intent = new Intent(this, getMainActivityClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// aggiungo un'activity all'array di navigazione
	public static void addNavigationEl(Activity activity){
		NavigationEl tmp = new NavigationEl();
		tmp.classe = activity.getClass();
		tmp.bundle = activity.getIntent().getExtras();
		addNavigationEl(tmp);
		printArray();
	}
	private static void addNavigationEl(NavigationEl navigationEl){
		Log.d("NAVIGAZIONE","addActivity "+navigationEl.classe.getSimpleName()+" array.size() " + navigationStack.size());
		printArray();
		navigationStack.add(navigationEl);
	}
	// elimino un elemento del navigazioneEl
	public static NavigationEl removeNavigationEl(int index){
		NavigationEl tmp = navigationStack.remove(index);
		Log.d("NAVIGAZIONE","removeActivity "+tmp+" array.size() " + navigationStack.size());
		printArray();
		return tmp;}
	// elimino l'ultimo elemento del navigazioneEl
	public static NavigationEl removeLastNavigationEl(){return navigationStack.remove(navigationStack.size()-1);}
	// elimino le activity precedenti del navigazioneEl	
	public static void removePrecNavigationEl(){
		printArray();
		// es. array -> [main, a, b]: rimuovo tutti gli elementi tranne il primo e l'ultimo
		for (int i=navigationStack.size()-2;i>0;i--){
			NavigationEl tmp = removeNavigationEl(i);
			Log.d("NAVIGAZIONE","removeAndFinalizeActivities "+i+" "+tmp+" array.size() " + navigationStack.size());
		}
	}
	// elimino a ritroso tutti gli elementi del navigazioneEl
	public static void removeAllNavigationEl(){
		printArray();
		// It runs backwards so each index is still valid when it is removed.
		for (int i=navigationStack.size()-1;i>=0;i--){
			NavigationEl tmp = removeNavigationEl(i);
			Log.d("NAVIGAZIONE","removeAndFinalizeActivities "+i+" "+tmp+" array.size() " + navigationStack.size());
		}
	}
	public void goToPrecActivity(android.app.Activity activity){
		Log.d("NAVIGAZIONE","goToPrecActivity "+activity.getClass().getSimpleName()+" array.size() " + navigationStack.size());
		// Se array contiene 3 elementi in modo gerarchico es. [main, b, c] e io devo andare nella b
		if (navigationStack.size() > 0){ 
			// rimuovo l'ultimo elemento, cioè la c
			Log.d("NAVIGATIONE","rimuovo l'ultimo elemento cio\u221a\u00ae la classe attuale");
			// The current activity is popped first. The new top is then the screen to return to.
			removeLastNavigationEl(); 
			// From the main activity nothing is relaunched. The class is relaunched with the
			// extras stored for it.
			if (navigationStack.size()>0 && !activity.getClass().equals(getMainActivityClass())){
				// Applicando lo stesso esempio l'array adesso contiene [main, b] e recupero b
				NavigationEl tmp = navigationStack.get(navigationStack.size()-1);
				// preparo il lancio della classe cioè b
				Intent intent = new Intent(activity, tmp.classe); 
				intent.replaceExtras(tmp.bundle);
				// porto l'intent al frontend
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent); 
				// ed elimino la classe attuale
				activity.finish();
			}
		}
		printArray();
	}
	
	public static void printArray(){
		String names = "";
		for (int i=0;i<navigationStack.size();i++){
			names = names + navigationStack.get(i) +", ";
		}
		Log.d("NAVIGAZIONE","printArray() " +names);
	}

	public Class<? extends Activity> getMainActivityClass(){
		return ((CulturondaApplication) getApplication()).getMainActivityClass();
	}
}
