/*
 * Splash screen that fades in an overlay image, plays a sound once the fade ends, and closes after
 * a short wait. onCreate loads the layout, the fade animation and the sound, and hands the splash
 * view to setImage. onStart starts the fade on the overlay. When the fade ends, the listener plays
 * the sound and posts a delayed message. The handler reacts to that message by calling runApp and
 * then finish. onDestroy drops any pending message and releases the sound pool.
 */
package info.zallefen;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ZallefenSplashScreenActivity extends Activity {
	
	private final String LOG = "ZallefenSplashScreenActivity";
	
	private ImageView overImg, splashImg;

	/**
	 * Wait in milliseconds between the end of the fade and the message that runs runApp and
	 * finishes.
	 */
	protected static final long MIN_WAITING_TIME = 1000;
	private Animation animationFadeIn;
	
    /**
     * Up to 4 sounds can play at once on the music stream. The third argument is the sample-rate
     * conversion quality.
     */
    private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    private int soundid;
    /**
     * Left and right volume passed to play, from 0 to 1, as computed by getVolume.
     */
    private float volume;
    
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen_layout);
		
		animationFadeIn = AnimationUtils.loadAnimation (this, R.anim.fade_in);

		animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i(LOG,"onAnimationEnd");
				soundPool.play(soundid, volume, volume, 1, 0, 1f);
				// The message code -1 must match the one removed in onDestroy.
				myHandler.sendEmptyMessageDelayed(-1, MIN_WAITING_TIME);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		

		overImg = (ImageView) findViewById(R.id.splash_over);
		splashImg = (ImageView) findViewById(R.id.splash_view);
		setImage(splashImg);
		
	    // The returned id is what onAnimationEnd passes to play.
	    soundid = soundPool.load(this, R.raw.zwitschern, 1);
	    
	    volume = getVolume();
	    
	}
	
	protected final void onStart() {
		super.onStart();
		// The fade end drives the rest of the sequence: it plays the sound and schedules the
		// finish.
		overImg.startAnimation(animationFadeIn);
		
	}
	
	protected final void onRestart() {
		super.onRestart();
	}
	
	protected final void onResume() {
		super.onResume();
	}
	
	protected final void onPause() {
		super.onPause();
	}
	
	public final void onStop() {
		super.onStop();
	    // Finishing on stop keeps the splash out of the back stack and leads to onDestroy and its
	    // cleanup.
	    finish();
	}
	
	protected final void onDestroy() {
		super.onDestroy();
		// A screen left during the wait must not start the app later.
		myHandler.removeMessages(-1);
		soundPool.release();
	}
	

	public void runApp() {}	
	
	/**
	 * Bound to the looper of the thread that constructs the activity. Any message it receives runs
	 * runApp and then finish.
	 */
	private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

			runApp();
        	
			finish();

        }
    };
    
    public void setImage(ImageView image) {}
    
    /**
     * Returns 0 unless the ringer mode is normal. Otherwise it returns ring-stream volume divided
     * by its maximum, e.g. level 5 of 7 gives about 0.714.
     */
    private float getVolume() {
	    AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    if(mgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
	        return 0;
	    }
	    float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_RING);
	    float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
	    return streamVolumeCurrent / streamVolumeMax;
	}
	
}
