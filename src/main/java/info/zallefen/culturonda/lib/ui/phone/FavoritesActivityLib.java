/*
 * Shows a list of favourite items of a generic type S, with an empty-state star and texts when
 * there are none, and hooks that subclasses override to supply the data, the row views and the
 * screen a row opens. onCreate inflates the layout, loads the favourites through
 * setElementVisibility and wires an adapter whose count is the size of favoritesSight; a row tap
 * starts getSightActivityClass with the extras from putExtras. onResume and the edit toggle both
 * go through updateListView, which reloads the list, lets findOutDistance work on it and refreshes
 * the adapter. The default getAllFavorites returns null and setElementVisibility calls size() on
 * its result, so a subclass has to override it.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class FavoritesActivityLib<S> extends DimensionActivityLib {

	protected boolean isEditEnabled = false;
	protected ArrayList<S> favoritesSight = null;
	private ListView listView = null;
	private FavoritesListAdapter mListAdapter = null;

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		CulturondaUtilityLib.setLanguage();
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);

		listView = (ListView) findViewById(R.id.favorites_listView);
		setElementVisibility();

		mListAdapter = new FavoritesListAdapter();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				S object = getfavouritesSight(position);
				Intent intent = new Intent(FavoritesActivityLib.this, getSightActivityClass());
				putExtras(intent, object);
				startActivity(intent);
			}

		});
		listView.setAdapter(mListAdapter);

	}

	private void setElementVisibility() {

		favoritesSight = getAllFavorites();

		int visibility = View.VISIBLE;
		// Empty-state views show only when there is no favourite; INVISIBLE hides them but keeps
		// their space in the layout.
		if (favoritesSight.size() > 0) {
			visibility = View.INVISIBLE;
		}

		ImageView star = (ImageView) findViewById(R.id.image_info);
		star.setImageResource(getResIdStar());
		star.setVisibility(visibility);

		TextView titleTextView = (TextView) findViewById(R.id.title_info);
		CulturondaUtilityLib.setFontKevit_KvMd(this, titleTextView);
		titleTextView.setText(R.string.FavNessunaTappaPreferita);
		titleTextView.setVisibility(visibility);

		TextView subtitleTextView = (TextView) findViewById(R.id.subtitle_info);
		subtitleTextView.setText(R.string.FavAggiungiTappe);
		subtitleTextView.setVisibility(visibility);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// onCreateOptionsMenu here adds no items, so id 101 exists only if a subclass adds it;
		// each tap flips edit mode and swaps the icon to match.
		case 101:
			if (isEditEnabled) {
				item.setIcon(R.drawable.fav_edit);
				isEditEnabled = false;
			} else {
				item.setIcon(R.drawable.fav_edit_ok);
				isEditEnabled = true;
			}

			getSupportFragmentManager();
			// setEditEnabled stores the flag again and refreshes the list so rows can reflect the
			// new mode.
			setEditEnabled(isEditEnabled);

			break;

		default:
			super.onOptionsItemSelected(item);
		}

		// true is returned for every item, including ones passed on to the superclass.
		return true;
	}
	
	protected int getResIdStar() {
		return R.drawable.fav_empty;
	}

	/**
	 * position indexes the same list the adapter counts, so both must be read after the same
	 * reload.
	 */
	public S getfavouritesSight(int position) {
		return favoritesSight.get(position);
	}

	/**
	 * Defaults: no extras and no target activity, so a row tap needs both overridden.
	 */
	public void putExtras(Intent intent, S object) {
	}

	public Class<? extends Activity> getSightActivityClass() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		return true;
	}


	private class FavoritesListAdapter extends BaseAdapter {
		FavoritesListAdapter() {

		}

		public int getCount() {
			return favoritesSight.size();
		}

		/**
		 * getItem is not used for rows; they are built by getViewAdapter, which also receives the
		 * row count.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View v, ViewGroup parent) {
			return getViewAdapter(position, v, parent, getCount());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateListView();
	}

	public void setEditEnabled(boolean b) {
		isEditEnabled = b;

		updateListView();

	}

	protected void updateListView() {
		// setElementVisibility already reloads favoritesSight, and the list is loaded once more
		// below before distances are filled in.
		setElementVisibility();
		if (listView != null && mListAdapter != null) {
			favoritesSight = getAllFavorites();

			// findOutDistance gets the list before notifyDataSetChanged, so rows drawn afterwards
			// see its results.
			findOutDistance(this, favoritesSight);

			mListAdapter.notifyDataSetChanged();
		}
	}

	public void findOutDistance(Activity act,  ArrayList<S> array) {
	}

	protected ArrayList<S> getAllFavorites() {
		return null;
	}
	
	/**
	 * By default the recycled view passed in is returned unchanged.
	 */
	protected View getViewAdapter(int position, View v, ViewGroup parent, int numRow) {
		return v;
	}
}
