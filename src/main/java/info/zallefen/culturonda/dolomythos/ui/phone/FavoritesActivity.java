/*
 * Lists the sights marked as favorites, with an edit mode in which a row's right icon removes that
 * sight. getAllFavorites keeps the database sights whose "isFav_<sig_id>" preference is true.
 * getViewAdapter fills each row from favoritesSight, which is inherited from FavoritesActivityLib
 * together with isEditEnabled and updateListView. A tap on the right icon while editing flips that
 * preference and reloads through updateListView. Analytics tracking follows onStart and onStop.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.dimutility.DIMUtility;
import info.zallefen.culturonda.lib.ui.phone.FavoritesActivityLib;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;

import java.util.ArrayList;

public class FavoritesActivity extends FavoritesActivityLib<SightWine> {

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
    public SightWine getfavouritesSight(int index) {
	return favoritesSight.get(index);
    }

    @Override
    public Class<? extends Activity> getSightActivityClass() {
	return SightActivity.class;
    }

    @Override
    public void putExtras(Intent intent, SightWine object) {
	// Only the sight's id travels in the intent, under "sigId".
	intent.putExtra("sigId", object.sig_id);
    }

    @Override
    public void findOutDistance(Activity activity, ArrayList<SightWine> array) {
	CulturondaUtility.findOutDistance(activity, array);
    }

    @Override
    protected ArrayList<SightWine> getAllFavorites() {
	// Every sight is loaded and then filtered, so the cost follows the whole table rather than the
	// number of favorites. The database order is kept.
	ArrayList<SightWine> allSights = DBFunctions.getAllSights(this);
	ArrayList<SightWine> favSights = new ArrayList<SightWine>();

	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	String favoriteKey;
	for (SightWine sight : allSights) {
	    // The key format is shared with the remove handler below: sig_id 7 gives "isFav_7". A
	    // missing key counts as not a favorite.
	    favoriteKey = "isFav_" + sight.sig_id;
	    Boolean isFav = preferences.getBoolean(favoriteKey, false);
	    if (isFav) {
		favSights.add(sight);
	    }
	}
	return favSights;
    }

    @Override
    protected View getViewAdapter(int position, View v, ViewGroup parent, int numRow) {
	SightWine sight = favoritesSight.get(position);

	if (v == null) {
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating with a null parent drops the root's layout params, and the list supplies its
	    // own.
	    v = inflater.inflate(R.layout.list_item_favorites, null);
	}
	TextView textLabel = (TextView) v.findViewById(R.id.topic_listView_item_textLabel);
	textLabel.setText(sight.title);
	CulturondaUtilityLib.setFontKevit_KvMd(this, textLabel);

	String[] array = getResources().getStringArray(R.array.topic_time_description);
	// The detail line is built from the visit minutes and the sight's distance, using
	// topic_time_description for the wording.
	String strDurata = CulturondaUtilityLib.getDurata(sight.visitminutes, array, sight.distance);
	TextView detailTextLabel = (TextView) v.findViewById(R.id.topic_listView_item_detailTextLabel);
	detailTextLabel.setText(strDurata);
	detailTextLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/KvRg____.ttf"));
	ImageView imageView = (ImageView) v.findViewById(R.id.topic_listView_item_imageView);

	// IMMAGINI X LIST VIEW
	int sightFolder = ((sight.sig_id - 1) % 3) + 1;
	// sightFolder cycles through 1, 2 and 3 for positive ids. For sig_id 5 it is ((5-1)%3)+1 = 2,
	// so with sig_top_id 2 the asset is content/topic2/sight2/list.jpg.
	String imgPath = "content/topic" + sight.sig_top_id + "/sight" + sightFolder + "/list.jpg";
	imageView.setImageBitmap(DIMUtility.getBitmapFromAsset(this, imgPath));

	ImageView rightImageView = (ImageView) v.findViewById(R.id.favorites_listView_item_rightImageView);
	// The tag holds the row's current position and is rewritten on every bind, so a recycled icon
	// resolves to the sight now shown.
	rightImageView.setTag(position);
	if (isEditEnabled) {
	    rightImageView.setVisibility(View.VISIBLE);
	} else {
	    rightImageView.setVisibility(View.INVISIBLE);
	}
	// ELIMINIAMO LA FUNZIONALITA' DAI PREFERITI
	rightImageView.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		// Visibility is refreshed only on bind, so the edit flag is checked again when the tap
		// arrives.
		if (isEditEnabled) {
		    int index = Integer.parseInt(v.getTag().toString());

		    SightWine sight = favoritesSight.get(index);

		    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FavoritesActivity.this);
		    String favoriteKey = "isFav_" + sight.sig_id;
		    // Every listed sight is a favorite, so this normally flips true to false, and the
		    // sight drops out after the reload.
		    boolean isFav = preferences.getBoolean(favoriteKey, false);
		    if (isFav) {
			isFav = false;
		    } else {
			isFav = true;
		    }

		    SharedPreferences.Editor editor = preferences.edit();
		    editor.putBoolean(favoriteKey, isFav);
		    // commit writes synchronously, so the new value is stored before updateListView runs.
		    editor.commit();

		    updateListView();
		}
	    }
	});

	return v;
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
	// Every item is reported as handled, and non-home ids are routed through
	// startActivityFromRoot.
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
