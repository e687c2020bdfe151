/*
 * Shows app data as markers. A subclass's loadPoints builds one BalloonItemizedOverlayLib per kind
 * of marker through setOverlay, wraps each MapOverlayItem in an OverlayItemLib, and may call
 * createRegion to fit the map to them. onCreate reads the extras first, so the hooks already see
 * sigId, center_ and disableBalloonAction. The map is placed only after loadPoints, so a single
 * point or a passed centre wins over the fitted region. Each overlay keeps one balloon view and
 * lays it on the MapView at the tapped point.
 */
package info.zallefen.culturonda.lib.map;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen base: a MapView filling the screen, with marker overlays that show a balloon on tap.
 *
 * Extras read: "sigId" (int, 0 when missing; any other value means single point mode),
 * "latitude" and "longitude" (microdegree ints, together they give center_), "zoom" (int),
 * "disableBalloonAction" (boolean) and "descr_balloon" (the balloon text, kept in descrizBalloon).
 *
 * onCreate runs the hooks setTouchListener() and loadPoints(), then places the map: centred on
 * coordOnlyOnePoint when loadPoints set it (at the "zoom" extra, or 13), otherwise centred on
 * center_ when there is one (at the "zoom" extra when given, else zoomed so the points fitted by
 * createRegion stay in view). Without either, the region fitted by createRegion stays.
 */
public class MapActivityLib_ extends MapActivity {
	/** Zoom used for a single point when no "zoom" extra came. */
	protected static final int DEFAULT_ZOOM = 13;

	protected MapView mapView;
	protected MapController mMapController;
	/** The overlays drawn on the map (the MapView's own list). */
	protected List<Overlay> mapOverlays;
	/** Every overlay made by loadPoints, also the empty ones that are not on the map. */
	protected ArrayList<BalloonItemizedOverlayLib<?>> arrayList;
	protected GeoPoint center_;
	protected String descrizBalloon;
	protected boolean disableBalloonAction = false;
	/**
	 * Derived from sigId in onCreate; it stays false when no extras came.
	 */
	protected boolean singlePoint = false;
	protected int sigId = 0;
	/** Set by loadPoints when it found exactly one point, to centre the map on it. */
	protected GeoPoint coordOnlyOnePoint;
	/**
	 * The box of the points fitted by createRegion, in microdegrees: left and right the least and
	 * greatest longitude, top and bottom the least and greatest latitude. null before.
	 */
	private Rect mRegion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A map hosted inside another screen (ActivityHostFragmentLib) has no title bar of its own.
		if (getParent() != null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.map_activity);
		mapView = (MapView) findViewById(R.id.map_mapview);
		// The controller, the overlay list and arrayList must exist before the hooks run, since
		// loadPoints fills them.
		mMapController = mapView.getController();
		mapOverlays = mapView.getOverlays();
		arrayList = new ArrayList<BalloonItemizedOverlayLib<?>>();

		int zoom = -1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sigId = extras.getInt("sigId", 0);
			singlePoint = sigId != 0;
			zoom = extras.getInt("zoom", -1);
			// Both coordinates must be present, so one alone is ignored instead of making a centre
			// with 0 for the missing value.
			if (extras.containsKey("latitude") && extras.containsKey("longitude")) {
				center_ = new GeoPoint(extras.getInt("latitude"), extras.getInt("longitude"));
			}
			disableBalloonAction = extras.getBoolean("disableBalloonAction", false);
			descrizBalloon = extras.getString("descr_balloon");
		}

		// The hooks run after the extras are read and before the map is placed, so loadPoints can
		// set coordOnlyOnePoint or call createRegion.
		setTouchListener();
		loadPoints();

		if (coordOnlyOnePoint != null) {
			mMapController.setCenter(coordOnlyOnePoint);
			mMapController.setZoom(zoom != -1 ? zoom : DEFAULT_ZOOM);
		} else if (center_ != null) {
			mMapController.setCenter(center_);
			if (zoom != -1) {
				mMapController.setZoom(zoom);
			} else if (mRegion != null) {
				// The points of createRegion stay in view around the new centre.
				int lat = center_.getLatitudeE6();
				int lon = center_.getLongitudeE6();
				// Each span is twice the larger distance from the centre to either edge, so the
				// box fits on both sides; a centre latitude of 46500000 with a region from
				// 46400000 to 46700000 gives 2 * max(200000, 100000) = 400000.
				int latSpan = 2 * Math.max(mRegion.bottom - lat, lat - mRegion.top);
				int lonSpan = 2 * Math.max(mRegion.right - lon, lon - mRegion.left);
				// Both spans are 0 only when the region is a single point lying exactly at the
				// centre, and then the zoom 13 that createRegion set stays.
				if (latSpan > 0 || lonSpan > 0) {
					mMapController.zoomToSpan(latSpan, lonSpan);
				}
			}
		}
		mapView.invalidate();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this answer; no route is ever drawn here.
		return false;
	}

	/**
	 * Hook: fills mapOverlays (and arrayList) with the markers. The base shows no points.
	 */
	public void loadPoints() {
	}

	/**
	 * Hook: makes the marker overlay for the drawable resIdDrawable. The base makes a plain
	 * BalloonItemizedOverlayLib set from disableBalloonAction.
	 */
	public <S extends MapOverlayItem> BalloonItemizedOverlayLib<S> setOverlay(int resIdDrawable) {
		// The overlay is not added to the map here; it shows only once it is put into mapOverlays.
		BalloonItemizedOverlayLib<S> overlay = new BalloonItemizedOverlayLib<S>(getResources().getDrawable(resIdDrawable), mapView);
		// With the balloon action off, the balloon shows a close button instead of the disclosure
		// arrow, so it always shows exactly one of the two.
		overlay.setShowClose(disableBalloonAction);
		overlay.setShowDisclosure(!disableBalloonAction);
		overlay.setDisableBalloonAction(disableBalloonAction);
		return overlay;
	}

	/**
	 * Hook: sets a touch listener on mapView. The base leaves the MapView's own touch handling.
	 */
	public void setTouchListener() {
	}

	/**
	 * Fits the map to the points of list: centre in the middle of their bounding box, zoom so
	 * that the box fits (zoom 13 when it has no size, as for one point). Returns the items that
	 * have a point, in their order.
	 */
	public <T extends MapOverlayItem> ArrayList<T> createRegion(ArrayList<T> list) {
		ArrayList<T> points = new ArrayList<T>();
		// The bounds start at the opposite extremes, so the first point sets all four.
		int minLat = Integer.MAX_VALUE;
		int maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE;
		int maxLon = Integer.MIN_VALUE;
		for (T item : list) {
			// Items without a point are left out of both the returned list and the box.
			if (item.geoPoint == null) {
				continue;
			}
			points.add(item);
			minLat = Math.min(minLat, item.geoPoint.getLatitudeE6());
			maxLat = Math.max(maxLat, item.geoPoint.getLatitudeE6());
			minLon = Math.min(minLon, item.geoPoint.getLongitudeE6());
			maxLon = Math.max(maxLon, item.geoPoint.getLongitudeE6());
		}
		if (points.size() > 0) {
			mRegion = new Rect(minLon, minLat, maxLon, maxLat);
			// The centre goes first, since the zoom for the span depends on it.
			mMapController.setCenter(new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2));
			// All points at one place give a span of zero, which has no size to fit, so the fixed
			// zoom is used instead.
			if (maxLat == minLat && maxLon == minLon) {
				mMapController.setZoom(DEFAULT_ZOOM);
			} else {
				mMapController.zoomToSpan(maxLat - minLat, maxLon - minLon);
			}
		}
		// When no item has a point, the list is empty and the map and mRegion are left untouched.
		return points;
	}

	/**
	 * A marker overlay whose tap shows a balloon above the marker with the item's title and
	 * snippet, then calls doOnTap. A tap on the balloon calls onBalloonTap, and the balloon closes
	 * when that returns false. The balloon has a close button (setShowClose) and a disclosure arrow
	 * telling that it opens something (setShowDisclosure). A tap on the map beside the markers
	 * closes the balloon; showing a balloon closes the ones of the other overlays.
	 */
	public static class BalloonItemizedOverlayLib<S extends MapOverlayItem> extends ItemizedOverlay<OverlayItemLib<S>> {
		/**
		 * Backing list for createItem and size; populate() has to follow every change so the
		 * overlay reads the list again.
		 */
		private final ArrayList<OverlayItemLib<S>> mItems = new ArrayList<OverlayItemLib<S>>();
		private final MapView mMapView;
		private final Drawable mMarker;
		/**
		 * Inflated on the first marker tap and reused afterwards; once added, it stays a child of
		 * mMapView and is only hidden with GONE.
		 */
		private View mBalloonView;
		/**
		 * Defaults are close button shown, disclosure arrow hidden and snap to centre on;
		 * setOverlay in the outer class overrides the first two.
		 */
		private boolean mShowClose = true;
		private boolean mShowDisclosure = false;
		private boolean mSnapToCenter = true;

		/** The map's context, for the subclasses. */
		protected Context c;
		/** The last tapped item, an OverlayItemLib. */
		protected OverlayItem currentFocusedItem;
		/**
		 * Stays -1 until the first marker tap; the balloon's click listener passes it to
		 * onBalloonTap.
		 */
		protected int currentFocusedIndex = -1;
		protected boolean disableBalloonAction = false;

		public BalloonItemizedOverlayLib(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}

		/**
		 * placeAbove true puts the marker above its point (the point at its bottom centre), false
		 * centres it on the point.
		 */
		public BalloonItemizedOverlayLib(Drawable defaultMarker, MapView mapView, boolean placeAbove) {
			// boundCenterBottom and boundCenter set the drawable's bounds around its point, and
			// showBalloon later reads those bounds for the balloon's offset.
			super(placeAbove ? boundCenterBottom(defaultMarker) : boundCenter(defaultMarker));
			mMarker = defaultMarker;
			mMapView = mapView;
			c = mapView.getContext();
			// Calling populate on the empty list readies the overlay even if no item is ever
			// added.
			populate();
		}

		public void addOverlay(OverlayItemLib<S> overlay) {
			mItems.add(overlay);
			populate();
		}

		@Override
		protected OverlayItemLib<S> createItem(int i) {
			return mItems.get(i);
		}

		@Override
		public int size() {
			return mItems.size();
		}

		public void setShowClose(boolean showClose) {
			mShowClose = showClose;
		}

		public void setShowDisclosure(boolean showDisclosure) {
			mShowDisclosure = showDisclosure;
		}

		/**
		 * true: a tap on a marker also moves the map so the marker is in the middle.
		 */
		public void setSnapToCenter(boolean snapToCenter) {
			mSnapToCenter = snapToCenter;
		}

		public void setDisableBalloonAction(boolean disableBalloonAction) {
			this.disableBalloonAction = disableBalloonAction;
		}

		/**
		 * Hook: the marker at index was tapped; currentFocusedItem is that item and its balloon is
		 * showing.
		 */
		protected void doOnTap(int index) {
		}

		/**
		 * Hook: the balloon of item was tapped. Returns true to keep the balloon, false to close it.
		 */
		protected boolean onBalloonTap(int index, OverlayItemLib<S> item) {
			return true;
		}

		@Override
		protected boolean onTap(int index) {
			currentFocusedIndex = index;
			// The item is stored before the balloon is built, since showBalloon and the balloon's
			// listener read it.
			currentFocusedItem = getItem(index);
			if (mSnapToCenter) {
				mMapView.getController().animateTo(currentFocusedItem.getPoint());
			}
			showBalloon();
			doOnTap(index);
			// Returning true consumes the tap, so the map-level onTap below sees it as handled and
			// keeps the balloon.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			boolean handled = super.onTap(p, mapView);
			if (!handled) {
				// A tap that hits none of this overlay's markers hides its balloon.
				hideBalloon();
			}
			return handled;
		}

		public void hideBalloon() {
			if (mBalloonView != null) {
				mBalloonView.setVisibility(View.GONE);
			}
		}

		private void showBalloon() {
			for (Overlay overlay : mMapView.getOverlays()) {
				if (overlay != this && overlay instanceof BalloonItemizedOverlayLib) {
					((BalloonItemizedOverlayLib<?>) overlay).hideBalloon();
				}
			}
			if (mBalloonView == null) {
				mBalloonView = LayoutInflater.from(c).inflate(R.layout.map_balloon, mMapView, false);
				mBalloonView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// currentFocusedItem is read at click time, not when the listener is made,
						// so the reused balloon always reports the latest tapped item; the cast
						// holds because every item comes from createItem.
						@SuppressWarnings("unchecked")
						OverlayItemLib<S> item = (OverlayItemLib<S>) currentFocusedItem;
						if (!onBalloonTap(currentFocusedIndex, item)) {
							hideBalloon();
						}
					}
				});
				mBalloonView.findViewById(R.id.map_balloon_close).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideBalloon();
					}
				});
			}
			setBalloonText((TextView) mBalloonView.findViewById(R.id.map_balloon_title), currentFocusedItem.getTitle());
			setBalloonText((TextView) mBalloonView.findViewById(R.id.map_balloon_snippet), currentFocusedItem.getSnippet());
			mBalloonView.findViewById(R.id.map_balloon_close).setVisibility(mShowClose ? View.VISIBLE : View.GONE);
			mBalloonView.findViewById(R.id.map_balloon_disclosure).setVisibility(mShowDisclosure ? View.VISIBLE : View.GONE);

			// The balloon's bottom sits on the top edge of the marker.
			MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					currentFocusedItem.getPoint(), 0, mMarker.getBounds().top, MapView.LayoutParams.BOTTOM_CENTER);
			// The bounds' top is the marker's top relative to its point, for example -40 for a 40
			// px marker drawn above its point, so the balloon sits 40 px up; the first show adds
			// the view with these params, and later shows only move it.
			if (mBalloonView.getParent() == null) {
				mMapView.addView(mBalloonView, params);
			} else {
				mBalloonView.setLayoutParams(params);
			}
			mBalloonView.setVisibility(View.VISIBLE);
		}

		private static void setBalloonText(TextView textView, String text) {
			textView.setText(text);
			// Null or empty text hides the row, so a marker without a snippet shows only its
			// title.
			textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * A marker for one MapOverlayItem: its point, markerTitle as title and markerSnippet as snippet.
	 */
	public static class OverlayItemLib<S extends MapOverlayItem> extends OverlayItem {
		private final S obj;

		public OverlayItemLib(S obj) {
			// Items returned by createRegion all have a point, so they can be wrapped here
			// directly.
			super(obj.geoPoint, obj.markerTitle, obj.markerSnippet);
			this.obj = obj;
		}

		public S getObj() {
			return obj;
		}
	}
}
