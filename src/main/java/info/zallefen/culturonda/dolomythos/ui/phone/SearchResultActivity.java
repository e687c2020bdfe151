/*
 * Supplies the sight-specific pieces that the generic search-result screen in
 * SearchResultActivityLib needs. It loads sights by id from the database, works out their
 * distances, and fills each row with a title, a duration text and a list image read from assets.
 * It also names SightActivity as the next activity, along with the extra that carries a sight's
 * id. Analytics tracking is started in onStart and stopped in onStop. Action bar Home goes to
 * onHomePressed, and every other item id goes to CulturondaUtility.startActivityFromRoot.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.ui.phone.SearchResultActivityLib;

import java.util.ArrayList;

public class SearchResultActivity extends SearchResultActivityLib<SightWine> {
	
	@Override
	protected ArrayList<SightWine> getArrayById(int[] ids)
	{
		// The ids array is passed straight to the database helper, which returns the matching
		// sights as the list that the base class displays.
		return DBFunctions.getSightsWithIds(this, ids);
	}

	@Override
	protected void findOutDistance(Activity activity, ArrayList<SightWine> ply_sigs)
	{
		CulturondaUtility.findOutDistance(this, ply_sigs);
	}


	@Override
	protected Class<? extends Activity> getNextClass()
	{
		return SightActivity.class;
	}

	@Override
	protected void putExtra(Intent i, int argIn)
	{
		// TopicActivity.setExtra writes the sight id to SightActivity under the same "sigId" key,
		// so the two keys must stay the same.
		i.putExtra("sigId", argIn);
	}
	@Override
	protected int getArrayId(int pos)
	{
		// The position indexes results, which is the base class's list. The value returned is the
		// row's sig_id, not its position.
		return results.get(pos).sig_id;
	}

	@Override
	protected void setTitle(TextView txtTitle, SightWine obj)
	{
		txtTitle.setText(obj.title);
	}
	
	@Override
	protected 	void setDurata(TextView detailTextLabel, String []dur, SightWine obj)
	{
		// Uses the same helper as TopicActivity.getDurata, so a sight's duration text reads the
		// same on both screens.
		String strDurata = CulturondaUtility.getDurata(obj.visitminutes, dur, obj.distance);
		detailTextLabel.setText(strDurata);
	}
	
	@Override
	protected void setImg(ImageView img, SightWine obj)
	{
		// Any exception while loading the asset is only logged, and the ImageView is left as it
		// was.
		try
		{
			// images are grouped in three sights per topic folder
			int sightFolder = (obj.sig_id - 1)%3 +1;
			// Worked example: sig_id 5 gives (5-1)%3+1 = 2, so the path is
			// content/topic<sig_top_id>/sight2/list.jpg. Ids 1, 4 and 7 all map to sight1.
			String imgPath = "content/topic" + obj.sig_top_id + "/sight" + sightFolder + "/list.jpg"; 
			Log.i("MyLog", "SearchResultFragment imgPath " + imgPath);
			img.setImageBitmap(DIMUtility.getBitmapFromAsset(this, imgPath));
		}
		catch (Exception exc)
		{
			Log.e("MyLog", "SearchResultFragment ", exc);
		}
    
	}
	

	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with activityStop in onStop, so tracking covers only the time the activity is
		// started.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/* ************************************************************* */
	/* ************ ActionBar Code                     ************* */
	/* ************************************************************* */
	@Override
	protected void initializeActionbar()
	{
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}

	// Necessario per inizializzare la ActionBar
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		// Returning true makes Android show the menu that was just filled.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();
		switch (id)
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onHomePressed(this);
			break;
		default:
			CulturondaUtility.startActivityFromRoot(this, id);
			break;
		}
		// Every item is reported as handled, including ids that startActivityFromRoot does not
		// recognise.
		return true;
	}
}
