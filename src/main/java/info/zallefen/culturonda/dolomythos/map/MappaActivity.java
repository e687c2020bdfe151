package info.zallefen.culturonda.dolomythos.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.actionbarsherlock.view.Menu;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.ui.phone.SightActivity;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.map.MapActivityLib;
import info.zallefen.culturonda.lib.map.MapActivityLib_;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

import java.util.ArrayList;

/**
 * Map screen for sights: one marker overlay per topic, filled from the database, with a tap that
 * opens the sight's detail page.
 */
public class MappaActivity extends MapActivityLib {

	/**
	 * current element which has been clicked on the map
	 */
	public static MapOverlayItem CLICKEDELEMENT;

	@Override
	public void onStart() {
		super.onStart();
		// Runs after super.onStart() so analytics tracking starts once the activity has started.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * se siamo in modalità punto singolo carico i dati del solo punto
	 * altrimenti prendo tutti i dati
	 */
	@Override
	public void loadPoints() {
		// variabile di appoggio per l'ultimo punto inserito
		GeoPoint pointOld = null;

		// ---creo un BalloonItemizedOverlayLib vuoto per ogni categoria top
		// in modo da trattare allo stesso modo popstati singoli o no
		int nTopic = 12;
		MapActivityLib_.BalloonItemizedOverlayLib<SightWine> tmp;
		int resId;
		for (int i = 0; i < nTopic; i++) {
			// Overlay at index i uses drawable ann_(i+1), so a topic id t lands at index t-1, as
			// the lookup below expects.
			resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "ann_" + (i + 1));
			tmp = setOverlay(resId);
			arrayList.add(tmp);
		}

		// ---FINE creo un BalloonItemizedOverlayLib vuoto per ogni categoria

		ArrayList<SightWine> arrSigs = null;

		/*
		 * se ho un singolo popstato da recuperare tramite il suo Id eseguo la
		 * query relativa in modo da recuperare sia il popstato stesso sia tutti
		 * quei punti che lo compongono
		 */

		if (singlePoint == true) {
			// Single-point mode loads the sight plus its extra GPS points from getAllPoints(), and
			// centres on the sight's own point.
			SightWine sigTmp = DBFunctions.getSightWithId(this, sigId);
			arrSigs = sigTmp.getAllPoints();

			// imposto la center_ di default al primo punto
			center_ = sigTmp.geoPoint;

		} else {
			// sigId 0: tutti i popstati con coordinate, altrimenti solo quello
			// richiesto
			try {
				Log.i("MyLog", "MapActivity sigId" + sigId);

				// sigId 0 loads every sight with at least one coordinate not equal to '0'; any
				// other id loads just that sight under the same filter.
				if (sigId == 0)
					arrSigs = DBFunctions.getAllSights(this, "WHERE (sig_latitude <> '0' OR sig_longitude <> '0') ");
				else {
					int[] listIds = new int[1];
					listIds[0] = sigId;
					arrSigs = DBFunctions.getSightsWithIds(this, listIds, "WHERE (sig_latitude <> '0' OR sig_longitude <> '0') ");
				}

			} catch (Exception e) {
				// On failure arrSigs stays null and no overlays are added.
				Log.e("MyLog", "_error:MapActivity/ssdd", e);
			}

		}
		if (arrSigs != null) {
			// creo una regione
			arrSigs = createRegion(arrSigs);

			// scorro tutto l'arraylist
			for (SightWine sig : arrSigs) {
				// After the loop this holds the last sight's point; it is used only when the list
				// has exactly one element.
				pointOld = sig.geoPoint;

				// aggiungo l'overlay che include il popstato e il suo punto
				MapActivityLib_.OverlayItemLib<SightWine> ovlItm = new MapActivityLib_.OverlayItemLib<SightWine>(sig);

				// l'overlay della categoria si trova nella posizione
				// sig_top_id - 1 dell'arrayList
				int sigTopId = sig.sig_top_id;

				// A sig_top_id outside 1..12 makes get() throw; the error is logged and that sight
				// is left off the map.
				try {

					tmp = (MapActivityLib_.BalloonItemizedOverlayLib<SightWine>) arrayList.get(sigTopId - 1);
					tmp.addOverlay(ovlItm);

				} catch (Exception e) {
					Log.e("Mylog", "MapActivity exception", e);
				}

			}

			// aggiungo alla mappa SOLO i layer che hanno almeno un elemento

			for (Object t : arrayList) {
				tmp = (MapActivityLib_.BalloonItemizedOverlayLib<SightWine>) t;
				// Empty topic overlays are never added to the map.
				if (tmp.size() > 0)
					mapOverlays.add(tmp);
			}

			// Se mi arriva un solo punto scrivo le sue coordinate in
			// coordOnlyOnePoint per centrare la mappa
			if (arrSigs.size() == 1) {

				coordOnlyOnePoint = pointOld;

			}

		}

	}

	@Override
	public MapActivityLib_.BalloonItemizedOverlayLib setOverlay(int resIdDrawable) {

		// The close button shows only when balloon actions are disabled, the disclosure arrow only
		// when they are enabled.
		Palloni overlay = new Palloni(getResources().getDrawable(resIdDrawable), mapView);
		overlay.setShowClose(disableBalloonAction);
		overlay.setShowDisclosure(!disableBalloonAction);
		overlay.setSnapToCenter(false);
		overlay.setDisableBalloonAction(disableBalloonAction);

		return overlay;
	}

	@Override
	public MapOverlayItem getClickedElement() {
		return CLICKEDELEMENT;
	}

	public class Palloni extends MapActivityLib_.BalloonItemizedOverlayLib<SightWine> {

		public Palloni(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}

		public Palloni(Drawable defaultMarker, MapView mapView, boolean offsetToBottom) {
			super(defaultMarker, mapView, offsetToBottom);
		}

		@Override
		protected void doOnTap(int i) {

			// Kept for getClickedElement(); the map button is shown once something has been
			// tapped.
			CLICKEDELEMENT = ((MapActivityLib_.OverlayItemLib<SightWine>) currentFocusedItem).getObj();

			if (mapButton != null) {
				mapButton.setVisible(true);
			}

		}

		@Override
		protected boolean onBalloonTap(int index, MapActivityLib_.OverlayItemLib<SightWine> item) {

			// Returns true, the default balloon handling, when c is null, the item is not an
			// OverlayItemLib, or actions are disabled. Otherwise it opens the detail page and
			// returns false.
			boolean draw = true;

			// il click viene gestito solo per gli OverlayItemLib e se le
			// azioni del palloncino sono abilitate, altrimenti lo ignoro
			if (c == null || !item.getClass().getSimpleName().equals("OverlayItemLib") || disableBalloonAction == true) {
				draw = true;

			} else {

				draw = false;

				// apro il dettaglio del popstato
				Intent i = new Intent(MappaActivity.this, SightActivity.class);
				// Extra points from getAllPoints() carry sig_id 0, since only sig_top_id is copied
				// onto them.
				i.putExtra("sigId", item.getObj().sig_id);
				i.putExtra("startFromMap", true);
				startActivity(i);

			}
			return draw;
		}
	}

	@Override
	public void addMenuButtonsForActivity(Activity activity, Menu menu) {
		CulturondaUtility.addMenuButtonsForActivity(activity, menu);
	};

	@Override
	protected void initializeActionbar() {
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	};

}
