/*
 * Loads images packed in the app's assets folder so they can be shown in views.
 */
package info.zallefen.culturonda.lib.dimutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class DIMUtility {

	/**
	 * Decodes an image from the app assets, e.g. "content/topic1/sight1/list.jpg". Returns null
	 * when the file is missing or cannot be decoded.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String strName) {
		Bitmap bitmap = null;
		InputStream istr = null;
		try {
			istr = context.getAssets().open(strName);
			// decodeStream returns null, without an exception, for data that is not an image, so
			// callers have to check the result either way.
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			Log.e("MyLog", "getBitmapFromAsset \"" + strName + "\" not found", e);
		} finally {
			if (istr != null) {
				try {
					// The stream is closed on every path; a failure while closing is ignored,
					// since decoding is already finished by then.
					istr.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

}
