/*
 * Declares one callback that starts an activity from a context for a given object.
 */
package info.zallefen.culturonda.lib.ui;

import android.content.Context;

public interface StartActivityInterface {
    public abstract void startActivity(Context ctx, Object obj);
}
