/*
 * Supplies the topic-specific parts of the panoramic screen over all topics: a background image
 * and logo per position, the topic list from the database, titles, and the screen a selection
 * opens. Positions are zero-based, while asset and drawable names are one-based. setObjId writes
 * the topic into static fields of CulturondaUtility, which are visible process-wide. TopicActivity
 * is then opened with the id under "topicId".
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.TopicWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.ui.phone.PanoramicActivityLib;

import java.util.ArrayList;

public class PanoramicActivity extends PanoramicActivityLib<TopicWine> {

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
    protected Bitmap getBitmapImageForPosition(int position) {
	// Position 0 loads content/common/panoramic_1.jpg.
	String imgPath = "content/common/panoramic_" + (position + 1) + ".jpg";
	return DIMUtility.getBitmapFromAsset(this, imgPath);
    }

    @Override
    protected void setLogoImageForPosition(ImageView imageView, int position) {
	// A null view is skipped, so a logo may be requested where none is laid out.
	if (imageView != null) {
	    // The drawable is looked up by name, so position 2 resolves R.drawable.icon_3.
	    int resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "icon_" + (position + 1));
	    imageView.setImageResource(resId);
	}
    }

    @Override
    protected ArrayList<TopicWine> getArray(Context context) {
	return DBFunctions.getAllTopics(context);
    }

    @Override
    protected void setObjId(TopicWine obj) {
	// top_id 3 sets menuTopic to 3 and menuPanoramic to 2, the zero-based form used for positions
	// above.
	CulturondaUtility.menuTopic = obj.top_id;
	CulturondaUtility.menuPanoramic = obj.top_id - 1;
    }

    @Override
    protected String getTitleById(Activity activity, TopicWine obj) {
	// The title comes from a separate database lookup by top_id, not from the object's own fields.
	return DBFunctions.getTitleTopicById(activity, obj.top_id);
    }

    @Override
    protected Class<? extends Activity> getNextActivity() {
	return TopicActivity.class;
    }

    @Override
    protected void putExtra(Intent intent, TopicWine obj) {
	intent.putExtra("topicId", obj.top_id);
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
