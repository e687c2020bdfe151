/*
 * Fills QuadItemViewGeneric tiles with every topic from the database and opens PanoramicActivity
 * for the chosen tile. Each tile gets the topic title as its toast text and two drawables picked
 * by name from top_id. Only the chosen item's position is passed on, under "itemPosition".
 * Analytics tracking follows onStart and onStop.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.TopicWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.phone.QuadviewActivityLib;
import info.zallefen.culturonda.lib.ui.widget.QuadItemViewGeneric;

import java.util.ArrayList;

public class QuadviewActivity extends QuadviewActivityLib<TopicWine> {

    @Override
    public void onStart() {
	super.onStart();
	EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
	super.onStop();
	EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected Class<? extends Activity> getNextClass() {
	return PanoramicActivity.class;
    }

    @Override
    protected void putExtra(Intent intent, int itemPosition) {
	// The next screen receives only the position as an int, not a topic id.
	intent.putExtra("itemPosition", itemPosition);
    }

    @Override
    public ArrayList<TopicWine> getArray() {
	// The application context is used for the query, so this activity is not handed to the
	// database code.
	return DBFunctions.getAllTopics(getApplicationContext());
    }

    @Override
    protected void setToastString(QuadItemViewGeneric qv, TopicWine obj) {
	qv.setToastString(obj.top_title);
    }

    @Override
    protected void setImageResource(QuadItemViewGeneric qv, TopicWine obj) {
	// Drawables are found by name: for top_id 2 this tile uses back_2_composite.
	qv.setImageResource(CulturondaUtility.getResIdFromString_(R.drawable.class, "back_" + obj.top_id + "_composite"));
    }

    @Override
    protected void setImageBackResource(QuadItemViewGeneric qv, TopicWine obj) {
	// For top_id 2 the back image is front_2.
	qv.setBackImageResource(CulturondaUtility.getResIdFromString_(R.drawable.class, "front_" + obj.top_id));
    }

    @Override
    protected void initializeActionbar() {
	CulturondaUtility.initializeActionbar(this, getSupportActionBar());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	CulturondaUtility.addMenuButtonsForActivity(this, menu);
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	int itemId = item.getItemId();
	// Every item is reported as handled, and non-home ids go to startActivityFromRoot.
	switch (itemId) {
	case android.R.id.home:
	    onHomePressed(this);
	    break;

	default:
	    CulturondaUtility.startActivityFromRoot(this, itemId);
	    break;
	}

	return true;
    }
}
