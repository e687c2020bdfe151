/*
 * Checks the app's start path. The splash hands over to the dashboard, the dashboard shows all
 * nine section titles and the app name as its action bar subtitle, and the first section's button
 * leads to the Quadview screen.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.QuadviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashHandsOverToDashboardWhoseSectionsOpen() {
		Intent next = Host.launch();
		assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
		DashboardActivity dashboard = Host.start(next);
		List<String> texts = Host.texts(dashboard.findViewById(android.R.id.content));
		// Titles are looked up by the names menu_1 to menu_9. A missing resource gives id 0, and
		// getString then throws.
		for (int i = 1; i <= 9; i++) {
			int title = dashboard.getResources().getIdentifier("menu_" + i, "string", dashboard.getPackageName());
			assertTrue(texts.contains(dashboard.getString(title)));
		}
		assertEquals(dashboard.getString(R.string.app_name), dashboard.getSupportActionBar().getSubtitle());

		Button topics = (Button) dashboard.findViewById(R.id.menu_button_1);
		topics.performClick();
		Intent opened = shadowOf(dashboard).getNextStartedActivity();
		// The first start shows the intro first.
		while (opened != null && !opened.getComponent().getClassName().equals(QuadviewActivity.class.getName())) {
			opened = shadowOf(dashboard).getNextStartedActivity();
		}
		// If the Quadview screen was never started, opened ends up null and this line throws
		// instead of failing the comparison.
		assertEquals(QuadviewActivity.class.getName(), opened.getComponent().getClassName());
	}
}
