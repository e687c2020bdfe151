/*
 * Searches all sights using two picker values, a maximum visit time and a maximum distance, and
 * opens the result screen with the matching sig_ids. searchImageButtonClick filters by duration
 * first, then calls filterByDistance, which leaves the near matches in the inherited filtered
 * list. If no sight is near enough, all duration matches are shown instead. The sight list is
 * loaded once into sightsTmp and reused on later searches.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.phone.SearchDestinationActivityLib;
import info.zallefen.culturonda.lib.ui.phone.SearchResultActivityLib;

import java.util.ArrayList;

public class SearchDestinationActivity extends SearchDestinationActivityLib<SightWine> {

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
    public void searchImageButtonClick() {
	ArrayList<SightWine> tmpFiltred = new ArrayList<SightWine>();
	try {
	    // Both limits are stored in fields because filterForDuration and filterByDistance read
	    // them from there.
	    mDistanceProgress = myDistanceImageView.getValue();
	    mDurationMinutes = myDurationImageView.getValue();
	    Log.d("MyLog", String.format("searchBtn: distanza %d, durata %d", mDistanceProgress, mDurationMinutes));

	    // The database is read only on the first search, and later clicks reuse sightsTmp.
	    if (sightsTmp == null) {
		sightsTmp = getAllObjects(this);
	    }
	    tmpFiltred = filterForDuration(sightsTmp);

	    // When no sight is short enough, the result screen opens with no ids extra at all.
	    if (tmpFiltred.size() == 0) {
		Intent intent = new Intent(this, getSearchResultActivityClass());
		startActivity(intent);
		finish();
	    } else {
		// VEDIAMO LA DISTANZA +- SOLO SE TROVATO
		filterByDistance(tmpFiltred);

		// filterByDistance always assigns filtered, so after it the list holds only the near
		// matches.
		if (filtered != null && filtered.size() > 0) {

		    int ids[] = getIdsFromFiltered(filtered);
		    Log.i("MyLog", "ho trovato " + filtered.size() + " sight!");

		    Intent intent = new Intent(this, getSearchResultActivityClass());
		    intent.putExtra(SearchResultActivityLib.SEARCH_RESULT_IDS, ids);
		    startActivity(intent);
		    // Each branch finishes this activity after starting the results, so going back from
		    // the results skips the search form.
		    finish();
		} else {
		    // When nothing is within the distance, every duration match is sent, so a non-empty
		    // duration result always reaches the results screen with ids.
		    int ids[] = getIdsFromFiltered(tmpFiltred);
		    Intent intent = new Intent(this, getSearchResultActivityClass());
		    intent.putExtra(SearchResultActivityLib.SEARCH_RESULT_IDS, ids);
		    startActivity(intent);
		    finish();
		}
	    }
	} catch (Exception ex) {
	    // Any failure is only logged. The activity stays open and no result screen starts.
	    Log.e("MyLog", "ERRORE SearchDestinationFragment ", ex);
	}
    }

    @Override
    public Class<? extends Activity> getSearchResultActivityClass() {
	return SearchResultActivity.class;
    }

    @Override
    public ArrayList<SightWine> getAllObjects(Context c) {
	return DBFunctions.getAllSights(c);
    }

    @Override
    public ArrayList<SightWine> filterForDuration(ArrayList<SightWine> array) {
	ArrayList<SightWine> tmpFiltred = new ArrayList<SightWine>();
	for (SightWine tmp : array) {
	    // The limit is inclusive: with 60 minutes chosen, a 60-minute sight stays and a 61-minute
	    // one is dropped.
	    if (tmp.visitminutes <= mDurationMinutes) {
		tmpFiltred.add(tmp);
	    }
	}

	return tmpFiltred;
    }

    @Override
    public void filterByDistance(ArrayList<SightWine> tmpFiltred) {
	// Distances are set up for this list before any of them is read below.
	CulturondaUtility.findOutDistance(this, tmpFiltred);
	// The near ones go in filtered; tmpFiltred keeps every duration match for the caller.
	filtered = new ArrayList<SightWine>(tmpFiltred);

	// maxDistance only feeds the log line in the loop. The cast truncates, so distances 2.7 and
	// 5.4 give 5.
	int maxDistance = -1;
	for (SightWine tmp : tmpFiltred) {
	    if (maxDistance < tmp.distance) {
		maxDistance = (int) tmp.distance;
	    }
	}

	// walk backwards over the duration matches, removing the far ones from filtered
	for (int i = tmpFiltred.size() - 1; i >= 0; i--) {
	    SightWine tmp = tmpFiltred.get(i);
	    Log.i("MyLog", "searchDestinationFragment searchButton onClick " + "tmp.distance " + tmp.distance + "\n" + "maxDistance = " + maxDistance);
	    Log.d("MyLog", String.format("tmp.distance %f <= %d mDistanceProgress", tmp.distance, mDistanceProgress));
	    // A distance of exactly -1 is never removed. Otherwise the limit is inclusive: with 10, a
	    // sight at 10.0 stays and one at 10.5 is removed.
	    if (tmp.distance != -1) {
		if (tmp.distance <= mDistanceProgress) {
		} else {
		    // Removal is by object from the copy, so the list being walked keeps its size and its
		    // indexes stay valid.
		    filtered.remove(tmp);
		}
	    }
	}
    }

    @Override
    public int[] getIdsFromFiltered(ArrayList<SightWine> array) {
	// Ids keep the list's order, and an empty list gives an empty array.
	int ids[] = new int[array.size()];
	int i = 0;
	for (SightWine tmp : array) {
	    ids[i] = tmp.sig_id;
	    i++;
	}

	return ids;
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
