/*
 * Static helpers that stand in for the device when the app runs under Robolectric. They move the
 * main looper's clock, start activities from intents, feed fake location fixes, media durations
 * and download completions, and reset static state the app's lib keeps. Most helpers end by idling
 * the main looper for 100 ms, so work the app posted has run before the test asserts.
 * completeDownloads fetches each queued request over a real URL, so a test using it needs a server
 * it can reach. Downloads into arbitrary external-storage folders only work when the test names
 * LegacyStorageRequest in its @Config shadows.
 */
package info.zallefen.culturonda.dolomythos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.CustomFeatureFlags;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric: what a device would do for it.
 */
public final class Host {

	private Host() {}

	/** Turns the sdk-sandbox flag off, so activities hosted in a LocalActivityManager start. */
	public static void prepare() {
		// The lookup ignores the flag name and always returns false, so every flag read through
		// this Flags class is off, not only one. Call it before building the activities that read
		// the flag.
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
				new CustomFeatureFlags((name, predicate) -> false));
	}

	/** Lets the main looper run for the given time. */
	public static void idle(long millis) {
		// The shadow looper's clock moves forward by the whole duration, and every message due by
		// then runs, delayed ones included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the launcher, lets the splash hand over and returns the intent it started. */
	public static Intent launch() {
		Activity splash = Robolectric.buildActivity(CulturondaDolomythosSplashScreenActivity.class).setup().get();
		// Checks in 100 ms steps, at most 50 of them (5 seconds of looper time), and stops as soon
		// as the splash has started something. Peeking leaves the intent queued, so the get below
		// still returns it.
		for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			idle(100);
		}
		// This is null if the splash started nothing within those 5 seconds.
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Starts the activity that an intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name an explicit component, because an implicit one has none and
			// getComponent() is null. The cast is unchecked: if T at the call site does not match,
			// a ClassCastException appears there.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(c, intent).setup().get();
			// Runs what the activity posted during setup before the caller looks at it.
			idle(100);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Makes every location provider of the device report the given position as its last fix. */
	public static void setLocation(double lat, double lon) {
		android.location.LocationManager manager = (android.location.LocationManager)
				org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		// Every provider the shadow knows gets the same fix, so the app sees the position
		// whichever provider it asks.
		for (String provider : manager.getAllProviders()) {
			android.location.Location location = new android.location.Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lon);
			// The fix is stamped with the current wall-clock time.
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).setLastKnownLocation(provider, location);
		}
	}

	/**
	 * A new process of the app, as on a device after it was ended: forgets what the app keeps in
	 * static fields (cached preferences object, navigation stack); the stored preferences stay.
	 */
	public static void newProcess() {
		// The fields are found by name through reflection, so renaming one in the lib breaks this
		// when the test runs, not when it compiles.
		ReflectionHelpers.setStaticField(info.zallefen.culturonda.lib.utility.CulturondaUtilityLib.class, "settings", null);
		ReflectionHelpers.setStaticField(info.zallefen.culturonda.lib.utility.DimensionActivityLib.class, "navigationStack", null);
		ReflectionHelpers.setStaticField(info.zallefen.culturonda.lib.utility.DimensionActivityLib.class, "isMenuIconPressed", false);
	}

	/** The next intent an activity started for the given screen; intents for other screens are passed over. */
	public static Intent next(Activity from, Class<? extends Activity> screen) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		return null;
	}

	/**
	 * The device's external storage, where the lib keeps its folders: here each test has its own,
	 * so the paths the lib takes once when it loads are set to this test's.
	 */
	public static void externalStorage() {
		// The assignment must come first. The constructor is called only for its effect on the
		// lib's static paths, which derive from STORAGE_DIR, and the instance itself is dropped.
		info.zallefen.culturonda.lib.utility.CulturondaUtilityLib.STORAGE_DIR = android.os.Environment.getExternalStorageDirectory() + "/";
		new info.zallefen.culturonda.lib.utility.CulturondaUtilityLib();
	}

	/**
	 * The device's download service: fetches each queued download (from the local server) into
	 * the destination of its request, marks it successful and broadcasts ACTION_DOWNLOAD_COMPLETE.
	 */
	public static void completeDownloads() throws java.io.IOException {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		// A request's id is taken as its index, 0 up to the count. Requests already marked
		// successful are skipped, so a second call fetches nothing twice.
		for (long id = 0; id < shadowOf(manager).getRequestCount(); id++) {
			org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
			if (request.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) {
				continue;
			}
			// java.net.URL opens the request's URI from the test JVM, so the address must be
			// served, for example by the test's local server.
			java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream();
			// An existing file at the destination is overwritten. The destination's folder must
			// already exist. An IOException here ends the loop and leaves the later requests
			// unfinished.
			java.nio.file.Files.copy(in, java.nio.file.Paths.get(request.getDestination().getPath()),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			in.close();
			// The status is set before the broadcast, so a receiver that queries this id finds the
			// download finished.
			request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
			// The id goes in as a long, the type receivers read EXTRA_DOWNLOAD_ID with.
			context.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}
		// Lets the broadcast receivers run.
		idle(100);
	}

	/** The device's media player reads the audio files below a folder: each is announced to it (a minute long). */
	public static void announceAudio(String folder) {
		// listFiles gives null for a missing folder or a plain file, and the null check in the
		// loop turns that into no work.
		java.io.File[] files = new java.io.File(folder).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				announceAudio(files[i].getPath());
			} else if (files[i].getName().endsWith(".m4a")) {
				// Only .m4a files are registered, each with a 60000 ms duration and no preparation
				// delay. The shadow player then has media info for every file the app sets as its
				// source.
				org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
						org.robolectric.shadows.util.DataSource.toDataSource(files[i].getPath()),
						new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
			}
		}
	}

	/**
	 * The device's download service as a phone runs it for this app, which targets SDK 28: a
	 * request may point into any folder of the external storage, not only the standard public
	 * ones. Robolectric's request applies the newer rule whatever the target, so tests that
	 * download name this in @Config(shadows = ...).
	 */
	@org.robolectric.annotation.Implements(android.app.DownloadManager.Request.class)
	public static class LegacyStorageRequest extends org.robolectric.shadows.ShadowDownloadManager.ShadowRequest {

		/**
		 * Robolectric injects the real Request this shadow stands for. It is returned, so calls
		 * chain as they do on the real method.
		 */
		@org.robolectric.annotation.RealObject
		private android.app.DownloadManager.Request request;

		@Override
		@org.robolectric.annotation.Implementation
		protected android.app.DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// On a device the public folders lie in the external storage (here they would not).
			java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), dirType);
			// Creating the folder here lets completeDownloads write into it later. mkdirs does
			// nothing if the folder already exists.
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/** A finger's tap at x, y (pixels of the view): a touch down and up at that spot. */
	public static void tap(View view, float x, float y) {
		// Both events share the same down time, and the up event is stamped 80 ms later, so the
		// pair reads as a short tap rather than a long press.
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0);
		// The events go straight to the view, so x and y are in the view's own coordinates and no
		// parent sees them first.
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		// Lets the click and whatever it posted run.
		idle(100);
	}

	/** The texts of the visible text views (buttons included) below a view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/**
	 * Walks depth-first in child order, so texts come out in layout order. A view that is not
	 * VISIBLE ends its branch, so the children of a hidden group are skipped even if they are
	 * visible themselves. Empty texts are dropped.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
