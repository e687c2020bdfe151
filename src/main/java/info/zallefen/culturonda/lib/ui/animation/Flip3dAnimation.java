/*
 * Rotates a view about a vertical axis through a chosen pivot by building a matrix for each frame
 * with the platform Camera, and chains two such rotations into a card flip. The first half runs
 * with a DisplayNextView listener. When that half ends, a posted SwapViews task hides one view,
 * shows the other, and starts a second Flip3dAnimation from the negated end angle back to 0 with
 * the same duration. The listener's isEnd flag is the only shared state: it is cleared when the
 * first half starts and set when the second half ends.
 */
package info.zallefen.culturonda.lib.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis, from fromDegrees to toDegrees, pivoting on centerX,
 * centerY. A flip is two of these: the shown view turns edge-on, then DisplayNextView swaps in the
 * other view and turns it back to face the viewer.
 */
public class Flip3dAnimation extends Animation {

	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private Camera mCamera;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera exists only after initialize, which the framework calls before
		// applyTransformation, so the animation has to be run through the framework rather than by
		// calling applyTransformation directly.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear interpolation between the two angles: from 0 to 90 at interpolatedTime 0.5 gives
		// 45 degrees.
		final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Matrix matrix = t.getMatrix();

		// save and restore keep each frame's rotation from adding to the previous frame's on the
		// shared Camera.
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the view turn
		// about centerX, centerY instead of its top-left corner.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}

	/**
	 * Listener of the first half turn. When it ends, the view that was shown is hidden, the other
	 * one is shown and turned from the opposite edge back to 0 degrees. isFirstImage tells which
	 * of the two was shown: true means image1. getIsEnd is true once the second half has ended.
	 */
	public class DisplayNextView implements Animation.AnimationListener {

		private boolean mIsFirstImage;
		private View image1;
		private View image2;
		private boolean isEnd = false;

		public DisplayNextView(boolean isFirstImage, View image1, View image2) {
			this.mIsFirstImage = isFirstImage;
			this.image1 = image1;
			this.image2 = image2;
		}

		public boolean getIsEnd() {
			return isEnd;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			isEnd = false;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posted, so the swap runs after the framework has finished with this animation.
			image1.post(new SwapViews());
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		private final class SwapViews implements Runnable {
			@Override
			public void run() {
				View hidden;
				View shown;
				if (mIsFirstImage) {
					hidden = image1;
					shown = image2;
				} else {
					hidden = image2;
					shown = image1;
				}
				hidden.clearAnimation();
				hidden.setVisibility(View.INVISIBLE);
				shown.setVisibility(View.VISIBLE);
				shown.requestFocus();

				// The second half starts at the opposite edge: 90 then -90 to 0, or -90 then 90
				// to 0.
				Flip3dAnimation rotation = new Flip3dAnimation(-mToDegrees, 0, mCenterX, mCenterY);
				rotation.setDuration(Flip3dAnimation.this.getDuration());
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				rotation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isEnd = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				shown.startAnimation(rotation);
			}
		}
	}

}
