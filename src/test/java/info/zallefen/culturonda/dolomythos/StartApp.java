/*
 * Runs the app rather than checking it: it starts the local servers, points the sws.url and
 * podcast.url system properties at them, launches through Host, then prints the screen the splash
 * handed over to, its action bar title and subtitle and every text it shows, and saves a PNG of it
 * under target.
 */
package info.zallefen.culturonda.dolomythos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import localserver.EventService;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in its host, Robolectric. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare();
		// The app's outside servers, on this machine; the app's settings point at them.
		LocalServer server = new LocalServer();
		// The properties are set before Host.launch so they are already in place when the app
		// starts.
		System.setProperty("sws.url", server.base() + EventService.PATH);
		System.setProperty("podcast.url", server.base() + localserver.PodcastArchive.PATH);
		Intent next = Host.launch();
		System.out.println("Splash handed over to: " + next.getComponent().getClassName());
		Activity screen = Host.start(next);
		System.out.println("Screen: " + screen.getClass().getName());
		// Only a SherlockFragmentActivity has the ActionBarSherlock bar read here; other screens
		// print no bar line.
		if (screen instanceof SherlockFragmentActivity) {
			ActionBar bar = ((SherlockFragmentActivity) screen).getSupportActionBar();
			System.out.println("Action bar: " + bar.getTitle() + " / " + bar.getSubtitle());
		}
		View root = screen.getWindow().getDecorView();
		for (String text : Host.texts(root)) {
			System.out.println("  " + text);
		}
		try {
			// Bitmap.createBitmap throws for a width or height of 0, as with a view never laid
			// out; the catch turns that or any drawing or file failure into a printed line instead
			// of a failed run.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			// mkdirs makes the target folder when it is missing, so FileOutputStream can create
			// the file.
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Picture: " + png.getAbsolutePath());
		} catch (Throwable e) {
			System.out.println("No picture on this machine: " + e);
		}
	}
}
