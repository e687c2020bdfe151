/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: a plain background with the overlays drawn on it. It keeps a centre and a
 * zoom level and places points by the spherical Mercator projection, 256 pixels for the whole
 * world at zoom 0, doubling at each level. A drag pans the map; a tap (a touch that ends where it
 * began) goes to the overlays' onTap, from the last overlay to the first, until one handles it.
 * Child views with MapView.LayoutParams are placed at their GeoPoint.
 */
public class MapView extends ViewGroup {
	private static final int TILE_SIZE = 256;
	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	/** Share of the view that zoomToSpan fills, so markers at the edge stay whole. */
	private static final double SPAN_FILL = 0.8;
	private static final int BACKGROUND_COLOR = Color.rgb(0xE6, 0xE8, 0xD8);

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private final Projection mProjection = new MercatorProjection();
	private final int mTouchSlop;

	private GeoPoint mCenter = new GeoPoint(0, 0);
	private int mZoom = MIN_ZOOM;
	/** A zoomToSpan asked for before the view had a size; applied once it has one. */
	private int mPendingLatSpanE6 = -1;
	private int mPendingLonSpanE6 = -1;

	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private boolean mDragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public Projection getProjection() {
		return mProjection;
	}

	void setCenter(GeoPoint point) {
		mCenter = point;
		requestLayout();
		invalidate();
	}

	int setZoom(int zoomLevel) {
		// A zoom set now replaces a zoomToSpan still waiting for the view's size.
		mPendingLatSpanE6 = -1;
		mPendingLonSpanE6 = -1;
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		requestLayout();
		invalidate();
		return mZoom;
	}

	void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (getWidth() == 0 || getHeight() == 0) {
			mPendingLatSpanE6 = latSpanE6;
			mPendingLonSpanE6 = lonSpanE6;
			return;
		}
		int zoom = MIN_ZOOM;
		for (int z = MAX_ZOOM; z >= MIN_ZOOM; z--) {
			double world = worldSize(z);
			double w = Math.abs(lonSpanE6) / 1E6 / 360 * world;
			double h = Math.abs(latToY(mCenter.getLatitudeE6() + latSpanE6 / 2, world)
					- latToY(mCenter.getLatitudeE6() - latSpanE6 / 2, world));
			if (w <= getWidth() * SPAN_FILL && h <= getHeight() * SPAN_FILL) {
				zoom = z;
				break;
			}
		}
		setZoom(zoom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0 && mPendingLatSpanE6 >= 0) {
			int lat = mPendingLatSpanE6;
			int lon = mPendingLonSpanE6;
			mPendingLatSpanE6 = -1;
			mPendingLonSpanE6 = -1;
			zoomToSpan(lat, lon);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point point = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int left = lp.x;
			int top = lp.y;
			if (lp.point != null) {
				mProjection.toPixels(lp.point, point);
				// BOTTOM_CENTER: the child's bottom centre sits on the point, moved by x and y.
				left = point.x + lp.x - w / 2;
				top = point.y + lp.y - h;
			}
			child.layout(left, top, left + w, top + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND_COLOR);
		for (Overlay overlay : new ArrayList<Overlay>(mOverlays)) {
			overlay.draw(canvas, this, true);
		}
		for (Overlay overlay : new ArrayList<Overlay>(mOverlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<Overlay> overlays = new ArrayList<Overlay>(mOverlays);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		float x = event.getX();
		float y = event.getY();
		// Only a drag and a single tap are handled. The library's MapView also zooms in on a
		// double tap, which here is just two taps.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			mLastX = x;
			mLastY = y;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setCenter(mProjection.fromPixels(Math.round(getWidth() / 2f + mLastX - x),
						Math.round(getHeight() / 2f + mLastY - y)));
				mLastX = x;
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging && Math.hypot(x - mDownX, y - mDownY) <= mTouchSlop) {
				GeoPoint p = mProjection.fromPixels(Math.round(x), Math.round(y));
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(p, this)) {
						break;
					}
				}
				invalidate();
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0,
				LayoutParams.BOTTOM_CENTER);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, 0, 0, LayoutParams.BOTTOM_CENTER);
	}

	private static double worldSize(int zoom) {
		return TILE_SIZE * Math.pow(2, zoom);
	}

	private static double lonToX(int lonE6, double world) {
		return (lonE6 / 1E6 + 180) / 360 * world;
	}

	private static double latToY(int latE6, double world) {
		double sin = Math.sin(Math.toRadians(latE6 / 1E6));
		sin = Math.max(-0.9999, Math.min(0.9999, sin));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
	}

	private class MercatorProjection implements Projection {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			double world = worldSize(mZoom);
			out.x = (int) Math.round(lonToX(in.getLongitudeE6(), world)
					- lonToX(mCenter.getLongitudeE6(), world) + getWidth() / 2.0);
			out.y = (int) Math.round(latToY(in.getLatitudeE6(), world)
					- latToY(mCenter.getLatitudeE6(), world) + getHeight() / 2.0);
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double world = worldSize(mZoom);
			double worldX = lonToX(mCenter.getLongitudeE6(), world) + x - getWidth() / 2.0;
			double worldY = latToY(mCenter.getLatitudeE6(), world) + y - getHeight() / 2.0;
			double lon = worldX / world * 360 - 180;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / world))));
			return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
		}
	}

	/**
	 * Places a child view at a point of the map.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/** The child's bottom centre sits on the point. The only alignment this stand-in has. */
		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int x;
		public int y;
		/**
		 * onLayout never reads alignment, so whatever value is set, a child with a point sits by
		 * its bottom centre and one without has its top left at x and y. The library's MapView
		 * also honours alignments such as CENTER and TOP_LEFT.
		 */
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
