/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An overlay of markers, all drawn with the default marker at their item's point. A tap that lands
 * on a marker (its drawable's bounds around the projected point, widened by a finger's width) goes
 * to onTap(int) with that item's index.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** Size given to a marker whose drawable has none, such as a shape without a size element. */
	private static final int DEFAULT_MARKER_SIZE = 32;
	/** How far outside its marker, in dp, a tap still hits an item. */
	private static final int TAP_SLOP_DP = 12;

	private final Drawable mDefaultMarker;
	private final ArrayList<Item> mItemList = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	/**
	 * Bounds the marker so its bottom centre sits on the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable balloon) {
		int w = markerWidth(balloon);
		int h = markerHeight(balloon);
		balloon.setBounds(-w / 2, -h, w - w / 2, 0);
		return balloon;
	}

	/**
	 * Bounds the marker so its centre sits on the item's point.
	 */
	protected static Drawable boundCenter(Drawable balloon) {
		int w = markerWidth(balloon);
		int h = markerHeight(balloon);
		balloon.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return balloon;
	}

	private static int markerWidth(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		return w > 0 ? w : DEFAULT_MARKER_SIZE;
	}

	private static int markerHeight(Drawable marker) {
		int h = marker.getIntrinsicHeight();
		return h > 0 ? h : DEFAULT_MARKER_SIZE;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads the items again through createItem, after items were added.
	 */
	protected final void populate() {
		mItemList.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			mItemList.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return mItemList.get(position);
	}

	/**
	 * The item at index was tapped. Returns true when handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point itemPoint = new Point();
		int slop = (int) (TAP_SLOP_DP * mapView.getResources().getDisplayMetrics().density);
		// The last item is drawn on top, so it is tried first.
		for (int i = mItemList.size() - 1; i >= 0; i--) {
			projection.toPixels(mItemList.get(i).getPoint(), itemPoint);
			Rect hit = new Rect(mDefaultMarker.getBounds());
			hit.inset(-slop, -slop);
			if (hit.contains(tap.x - itemPoint.x, tap.y - itemPoint.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// No shadow is drawn here, because the shadow pass returns at once. The library's
		// ItemizedOverlay draws each marker a second time in that pass, skewed and darkened.
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point point = new Point();
		for (Item item : mItemList) {
			projection.toPixels(item.getPoint(), point);
			canvas.save();
			canvas.translate(point.x, point.y);
			mDefaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
