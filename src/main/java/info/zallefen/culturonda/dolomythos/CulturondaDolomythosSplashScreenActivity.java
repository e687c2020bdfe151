/*
 * Splash screen that sets the splash drawable on the given image view and, when runApp runs,
 * starts the dashboard activity.
 */
package info.zallefen.culturonda.dolomythos;

import android.content.Intent;
import android.widget.ImageView;

import info.zallefen.ZallefenSplashScreenActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;

public class CulturondaDolomythosSplashScreenActivity extends ZallefenSplashScreenActivity {

	@Override
	public void setImage(ImageView image) {
		image.setImageResource(R.drawable.splash);
	}

	@Override
	public void runApp() {
		// The new utility object is not kept, so only its constructor's work matters here.
		new CulturondaUtility();
		
		Intent intent = new Intent(CulturondaDolomythosSplashScreenActivity.this, DashboardActivity.class);
		startActivity(intent);
	}

}
