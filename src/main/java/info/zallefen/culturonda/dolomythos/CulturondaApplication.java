/*
 * Application subclass that names the dashboard as the main activity class for the shared library
 * base application.
 */
package info.zallefen.culturonda.dolomythos;

import android.app.Activity;

import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;

public class CulturondaApplication extends info.zallefen.culturonda.lib.CulturondaApplication{
    
	@Override
	public Class<? extends Activity> getMainActivityClass() {
		return DashboardActivity.class;
	}
	
}
