/*
 * Grid item view whose startActivity hook opens the panoramic screen for a menu index. It stores
 * that index in the shared CulturondaUtility.menuPanoramic field and closes the calling activity.
 */
package info.zallefen.culturonda.dolomythos.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;

import info.zallefen.culturonda.dolomythos.ui.phone.PanoramicActivity;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.widget.QuadItemViewGeneric;

public class QuadItemView extends QuadItemViewGeneric {
	
	public boolean startActivityOnTouch = true;
	
    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and style
     * 0.
     */
    public QuadItemView(Context context) {
        this(context, null);
    }

    public QuadItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadItemView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	
    }
    
    @Override
	public void startActivity(Context context, Object obj) {
		try {
			Intent intent = new Intent(context, PanoramicActivity.class);
			// obj must be an Integer. Any other type throws here, the exception is logged below,
			// and nothing is started.
			int menu = ((Integer)obj).intValue();
			intent.putExtra("itemPosition", menu);
			CulturondaUtility.menuPanoramic = menu;
			// The new screen starts before the cast to Activity, so a non-Activity context still
			// opens it; the cast failure is only logged.
			context.startActivity(intent);
			((Activity)context).finish();
		} catch (Exception e) {
			Log.e("MyLog", "Errore!!!" + e.toString(), e);
    	}
	}
   
    
}
