/*
 * Fills in TopicActivityLib for one topic loaded from the database by id. The topic supplies its
 * title, intro and description. Its obj.sights list supplies the per-row data through an index i:
 * sight title, duration text, list image and the "sigId" extra. It names SightActivity and
 * PodcastDownloadAndPlayerActivity as the activities to open, and looks up gradient start and end
 * colours by resource name. Analytics tracking follows onStart and onStop. Menu item 1011 is
 * passed back to the base class, and other ids are routed to Home or to startActivityFromRoot.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.model.TopicWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.ui.phone.TopicActivityLib;

public class TopicActivity extends TopicActivityLib<TopicWine>
{
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public int getTopicId()
	{
		return 3;
	}
	@Override
	protected TopicWine getObjWithId(Activity activity, int val)
	{
		return DBFunctions.getTopicWithId(activity, val);
	}
	@Override
	protected void findOutDistance(Activity activity, TopicWine obj)
	{
		// Distances are computed on obj.sights, the same list that getSubObject and getDurata
		// read, so rows can show distance-based text.
		CulturondaUtility.findOutDistance(activity, obj.sights);
	}

	@Override
	protected void setTitle(TextView txtTitle, TopicWine obj)
	{
		txtTitle.setText(obj.top_title);
	}


	@Override
	protected void setSubTitle(TextView fSubtitle, TopicWine obj)
	{
		fSubtitle.setText(obj.top_intro);
	}
	@Override
	protected void setDescription(TextView fDescription, TopicWine obj)
	{
		fDescription.setText(obj.top_descr);
	}
	@Override
	protected int getSubObjectArrayCount(TopicWine obj)
	{
		// The count is the size of obj.sights, so the valid indexes for getSubObject and
		// getBitmapImageObj are 0 to size-1.
		return obj.sights.size();
	}

	@Override
	protected void setSightTitle(TextView txtTitle, Object obj)
	{
		// The Object parameters in these row methods are cast to SightWine, matching the elements
		// that getSubObject returns from obj.sights.
		txtTitle.setText(((SightWine) obj).title);
	}
	@Override
	protected Object getSubObject(TopicWine obj, int i)
	{
		return obj.sights.get(i);
	}
	@Override
	protected String getDurata(String[] durata, Object obj)
	{
		return CulturondaUtility.getDurata(((SightWine) obj).visitminutes, durata, ((SightWine) obj).distance);
	}
	@Override
	protected Bitmap getBitmapImageObj(TopicWine obj, int i)
	{
		// The folder number comes from the row position, not the sight id. For example, top_id 2
		// and i = 2 give content/topic2/sight3/list.jpg.
		String fileName_cell_image = "content/topic" + obj.top_id + "/sight" + (i + 1) + "/list.jpg";
		return DIMUtility.getBitmapFromAsset(TopicActivity.this, fileName_cell_image);
	}
	@Override
	protected void setExtra(Intent i, Object obj)
	{
		// Same "sigId" key that SearchResultActivity.putExtra uses for SightActivity.
		i.putExtra("sigId", ((SightWine) obj).sig_id);
	}
	@Override
	protected Class<? extends Activity> getNextActivity()
	{
		return SightActivity.class;
	}
	@Override
	protected Class<? extends Activity> getPodcastActivity()
	{
		return PodcastDownloadAndPlayerActivity.class;
	}
	@Override
	protected int getStartColor(int pos)
	{
		// The colour is resolved by name. For example, pos 2 looks up culturonda_topic_2_0 here
		// and culturonda_topic_2_1 in getEndColor.
		return CulturondaUtility.getResIdFromString_(R.color.class, "culturonda_topic_" + pos + "_0");
	}
	@Override
	protected int getEndColor(int pos)
	{
		return CulturondaUtility.getResIdFromString_(R.color.class, "culturonda_topic_" + pos + "_1");
	}
	/* ************************************************************* */
	/* ************ ActionBar Code                     ************* */
	/* ************************************************************* */
	@Override
	protected void initializeActionbar()
	{
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		// Unlike the other screens, this returns the base class's result after adding the shared
		// buttons, so TopicActivityLib also takes part in building the menu.
		return super.onCreateOptionsMenu(menu);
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
		// The podcast action that TopicActivityLib adds is handled there.
		case 1011:
			return super.onOptionsItemSelected(item);
		default:
			// Any id that is neither Home nor 1011 is handed to the shared navigation helper.
			CulturondaUtility.startActivityFromRoot(this, id);
			break;
		}
		return true;
	}

}
