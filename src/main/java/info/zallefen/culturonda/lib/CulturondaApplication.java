/*
 * Lets shared screens reach each app's start screen without knowing which app they are in: they
 * cast getApplication() to this class.
 */
package info.zallefen.culturonda.lib;

import android.app.Activity;
import android.app.Application;

/**
 * Application base of the shared library. Each app names its main activity, the screen that
 * DimensionActivityLib returns to and leaves the app from.
 */
public abstract class CulturondaApplication extends Application {

	public abstract Class<? extends Activity> getMainActivityClass();

}
