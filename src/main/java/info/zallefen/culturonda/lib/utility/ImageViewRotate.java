/*
 * An ImageView that draws its picture rotated about its centre by a whole-degree angle, turns
 * horizontal scroll gestures on a second view into changes of that angle, and snaps the angle to
 * the nearest multiple of 45 when the finger lifts. The angle also picks an entry from an int
 * array, one index per 45-degree sector. myInit supplies the bitmap that each angle change sets on
 * the view again, and attaches the touch listener to the view it is given.
 */
package info.zallefen.culturonda.lib.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewRotate extends ImageView {
	/**
	 * Rotation in degrees and may be negative. incrementDegree reduces it modulo 360, but
	 * setDegree stores any value, and roundTo45 can store exactly 360 or -360.
	 */
	private int degree = 0;
	private GestureDetectorRotate gestureDetectorRotate;
	private Bitmap bitmap;
	/**
	 * One entry per 45-degree sector, read through getIndex; it must be set before getValue or
	 * getIndex is called.
	 */
	private int[] values;
	
	public ImageViewRotate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The canvas is rotated before super.onDraw so the image is painted turned, and
		// save/restore keeps the rotation from reaching later drawing on the same canvas.
		canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}

	public void myInit(Bitmap bitmap, ImageView imageEffect) {
        this.bitmap = bitmap;
        gestureDetectorRotate = new GestureDetectorRotate(imageEffect);
     }
	
	public void finalize() {
		gestureDetectorRotate = null;
		bitmap.recycle();
		bitmap = null;

        try {
            super.finalize();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        
        try {
            super.finalize();
        } catch (Throwable t) {
            t.printStackTrace();
        }


	}
	
    public void setValues(int[] arrayValues) {
    	values = arrayValues;
    }

    public int getValue() {
    	int ret;
    	
    	// The index comes from getIndex, so it always lies within the array bounds.
    	ret = values[getIndex()];
    	Log.i("MyLog", "value = " + ret);
    	return ret;
    }

    /**
     * Maps the angle to a sector. Negative angles are shifted by 360 first: -90 gives (360-90)/45
     * = 6, 100 gives 2, and 360 gives 8. The result is taken modulo values.length, so with four
     * values index 6 becomes 2.
     */
    public int getIndex() {
    	int index;
    	
    	if (degree < 0)
    		index = (360 + degree) / 45;
    	else
    		index = degree / 45;
    	Log.i("MyLog", "degree = " + degree + " index = " + index);
    	return index % values.length; 
    }

	/*
	 * disegna l'immagine
	 */
	public void drawMatrix(Bitmap bitmap) {
        setImageBitmap(bitmap);
	}
	
    public void incrementDegree(int increment) {
    	degree += increment;
    	// Java's % keeps the sign, so -370 becomes -10, not 350; getIndex handles the negative
    	// case.
    	degree %= 360;
    	drawMatrix(bitmap);
    }
    
     public void setDegree(int degree) {
     	this.degree = degree;
     	drawMatrix(bitmap);
     }

     public int getDegree() {
     	return degree % 360;
     }

	/**
	 * Rounds to the nearest multiple of 45, with 22 as the cut-off. For example, 30 has remainder
	 * 30 and becomes 45, 20 becomes 0, and -30 has remainder -30 and becomes -45. A remainder of 0
	 * takes the else branch and only redraws.
	 */
	public void roundTo45() {
		int iTmp = degree % 45;
		if (iTmp > 0) {
			if (iTmp <= 22)
				setDegree(degree - iTmp);
			else
				setDegree(degree + 45 - iTmp);
		}
		else {
			if (iTmp < -22)
				setDegree(degree - iTmp - 45);
			else
				setDegree(degree - iTmp);
		}
	}

	public class MyGestureDetector implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Each pixel of horizontal scroll reported for the event turns the image by one
			// degree, and the cast drops any fraction.
			incrementDegree((int)distanceX);
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
    
    
	public class GestureDetectorRotate extends GestureDetector {
		
		public GestureDetectorRotate(ImageView imageEffect) {
			super(imageEffect.getContext(), new MyGestureDetector());
			// Every touch on imageEffect is fed to this detector, so scrolling over that view
			// rotates this one. Returning true keeps the following move and up events coming to
			// the listener.
			imageEffect.setOnTouchListener(new OnTouchListener() {
				  @Override
				 public boolean onTouch(View v, MotionEvent event) {
					onTouchEvent(event);
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// When the finger lifts, the free angle left by scrolling snaps to a
						// sector boundary.
						roundTo45();
						break;
					}
					return true; // indicate event was handled
				}
			});
		}

		public void printMotionEvent(MotionEvent e) {
			String actionText = "setOnTouchListener ";
				
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					actionText += "ACTION_CANCEL \n";
					break;

				case MotionEvent.ACTION_UP:
					actionText += "ACTION_UP \n";
					break;
					
				case MotionEvent.ACTION_MOVE:
					actionText += "ACTION_MOVE \n";
					break;
					
				case MotionEvent.ACTION_CANCEL:
					actionText += "ACTION_CANCEL \n";
					break;
					
				case MotionEvent.ACTION_OUTSIDE:
					actionText += "ACTION_OUTSIDE \n";
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					actionText += "ACTION_POINTER_DOWN \n";
					break;
				
				case MotionEvent.ACTION_POINTER_UP:
					actionText += "ACTION_POINTER_UP \n";
					break;
					
				case MotionEvent.ACTION_HOVER_MOVE:
					actionText += "ACTION_HOVER_MOVE \n";
					break;

				case MotionEvent.ACTION_SCROLL:
					actionText += "ACTION_SCROLL \n";
					break;

				case MotionEvent.ACTION_HOVER_ENTER:
					actionText += "ACTION_HOVER_ENTER \n";
					break;

				case MotionEvent.ACTION_HOVER_EXIT:
					actionText += "ACTION_HOVER_EXIT \n";
					break;
					
				case MotionEvent.ACTION_MASK:
					actionText += "ACTION_MASK \n";
					break;
					
				case MotionEvent.ACTION_POINTER_2_DOWN:
					actionText += "ACTION_POINTER_2_DOWN \n";
					break;
					
				case MotionEvent.ACTION_POINTER_2_UP:
					actionText += "ACTION_POINTER_2_UP \n";
					break;
					
				case MotionEvent.ACTION_POINTER_3_DOWN:
					actionText += "ACTION_POINTER_3_DOWN \n";
					break;
					
				case MotionEvent.ACTION_POINTER_3_UP:
					actionText += "ACTION_POINTER_3_UP \n";
					break;
										
				case MotionEvent.ACTION_POINTER_ID_MASK:
					actionText += "ACTION_POINTER_ID_MASK \n";
					break;
				}
		}

		public void finalize() {
			
	        try {
	            super.finalize();
	        } catch (Throwable t) {
	            t.printStackTrace();
	        }

		}
	}	
	
}
