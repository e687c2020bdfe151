/*
 * A grid tile that stacks a front and a back image and turns touch gestures into actions. All
 * touches go to a GestureDetector. A long press shows toastString in a toast, and a double tap
 * runs a 3D flip between the two images. A confirmed single tap calls startActivity with the item
 * position; here that only logs, so a subclass supplies the real action. The image views are found
 * lazily by id among the tile's children, so the tile's layout must already be inflated before any
 * image setter is called.
 */
package info.zallefen.culturonda.lib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.ui.animation.Flip3dAnimation;

public class QuadItemViewGeneric extends FrameLayout {

	private ImageView imageFront = null;
	private ImageView imageBack = null;
	private String toastString = null;
	private int itemPosition = 0;

	/**
	 * True while the front is the visible side; toggled each time a flip actually starts.
	 */
	private boolean isFirstImage = true;
	/**
	 * Listener of the latest flip; a new flip starts only when this is null or reports getIsEnd.
	 */
	private Flip3dAnimation.DisplayNextView displayNextView;
	/**
	 * Flip duration in milliseconds.
	 */
	private long durationEffect = 600;
 

	protected GestureDetector mGestureDetector;

	public QuadItemViewGeneric(Context context) {
		this(context, null);
	}

	public QuadItemViewGeneric(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
 
	public QuadItemViewGeneric(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context,
				new MyGestureDetector());
		// Keeps the drawing cache during animations, which the flip redraws every frame.
		setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);

	}

	public void setImageBitmap(Bitmap bm) {

		// The first lookup makes the front visible; the back setters hide the back on their first
		// lookup, so the front side shows initially.
		if (imageFront == null) {
			imageFront = (ImageView) findViewById(R.id.quadView_grid_item_imageView_front);
			imageFront.setVisibility(View.VISIBLE);
		}			
		imageFront.setImageBitmap(bm);
	}

	public void setImageResource(int resId) {

		if (imageFront == null) {
			imageFront = (ImageView) findViewById(R.id.quadView_grid_item_imageView_front);
			imageFront.setVisibility(View.VISIBLE);

		}
		try {
			imageFront.setImageResource(resId);
		} catch (Exception ex) {
			Log.e("MyLog", "setImageResource ", ex);
		}
	}

	public void setBackImageBitmap(Bitmap bm) {

		if (imageBack == null) {
			imageBack = (ImageView) findViewById(R.id.quadView_grid_item_imageView_back);
			imageBack.setVisibility(View.INVISIBLE);
		}			
		imageBack.setImageBitmap(bm);
	}

	public void setBackImageResource(int resId) {
		
		if (imageBack == null) {
			imageBack = (ImageView) findViewById(R.id.quadView_grid_item_imageView_back);
			imageBack.setVisibility(View.INVISIBLE);
		}			
		imageBack.setImageResource(resId);
	}
	
	public void setBackBackImageResource(int resId) {
		
		if (imageBack == null) {
			imageBack = (ImageView) findViewById(R.id.quadView_grid_item_imageView_back);
			imageBack.setVisibility(View.INVISIBLE);
		}			
		// Sets the back view's background rather than its image, so both can show at once.
		imageBack.setBackgroundResource(resId);
	}


	public String getToastString() {
		return toastString;
	}

	public void setToastString(String toastString) {
		this.toastString = toastString;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public void onLongPress(MotionEvent e) {
			 Toast.makeText(getContext(), getToastString(),
			 Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Always 0 to 90 degrees. applyRotation negates the end angle when flipping back.
			applyRotation(0, 90, imageFront, imageBack);

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The int position is boxed to match the Object parameter of startActivity.
			startActivity(getContext(), getItemPosition());
			return true;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every event, including ACTION_DOWN, keeps the rest of each gesture coming to
		// this view, which the detector needs to recognise taps and long presses.
		mGestureDetector.onTouchEvent(event);
		return true;

	}

	public void startActivity(Context c, Object obj) {
		Log.i("MyLog", "startActivityParent");
	}

	@Override
	public void finalize() {

		try {

			// Clears both images so the views drop their bitmaps; anything thrown is printed
			// instead of leaving the finalizer.
			imageFront.setImageBitmap(null);
			imageFront = null;
			imageBack.setImageBitmap(null);
			imageBack = null;

			super.finalize();

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}


	/**
	 * Sets up a 3D flip rotation between the two provided views.
	 */
	private void applyRotation(float start, float end, View view1, View view2) {
		// Find the center of the container
		final float centerX = view1.getWidth() / 2.0f;
		// Rotation pivots on the center of view1, measured when the flip starts.
		final float centerY = view1.getHeight() / 2.0f;

		// Rotate the other way when flipping back
		if (!isFirstImage)
			end = end * -1;

		// A double tap while a flip is still running is ignored. Example: the first tap rotates
		// the front from 0 to 90, and the next completed tap rotates the back from 0 to -90.
		if (displayNextView == null || displayNextView.getIsEnd()) {

			// Create a new 3D rotation
			final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
					centerX, centerY);

			rotation.setDuration(durationEffect);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());

			// DisplayNextView receives the side state from before the toggle below, together with
			// both views.
			displayNextView = rotation.new DisplayNextView(isFirstImage, view1, view2);
			rotation.setAnimationListener(displayNextView);

			// Start the animation
			if (isFirstImage)
				view1.startAnimation(rotation);
			else
				view2.startAnimation(rotation);

			// Flips the side state only when an animation was actually started.
			isFirstImage = isFirstImage ? false : true;
		}
	}
}
