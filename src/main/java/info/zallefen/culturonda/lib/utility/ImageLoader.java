/*
 * Fills ImageViews with bitmaps fetched from URLs. DisplayImage either serves a cached bitmap at
 * once or queues a PhotoLoader on a three-thread pool; the loader downloads the bitmap, caches it
 * and posts it to the main thread. The imageViews map ties each view to the URL it last asked for
 * and is checked both before the download and before the bitmap is set, so a recycled view never
 * gets an older picture.
 */
package info.zallefen.culturonda.lib.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the web for list rows. A download runs off the UI thread and the bitmap is set
 * on the view back on the UI thread. Downloaded bitmaps are kept in a small memory cache.
 */
public class ImageLoader {

	private static final int MAX_CACHED = 30;

	/**
	 * Least recently used entries are dropped once more than MAX_CACHED bitmaps are held.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					// Access order, the third constructor argument, moves each read entry to the
					// end, so the 31st put drops the bitmap read or put longest ago.
					return size() > MAX_CACHED;
				}
			});
	/**
	 * The url each view waits for. List rows are recycled, so a late download is set only when
	 * its view still wants that url.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new HashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Nothing is stored on disk, so the context is not kept.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recording the URL first marks any earlier pending load for this view as stale.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The old picture of a recycled row is cleared while the new one loads.
			imageView.setImageBitmap(null);
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	/**
	 * Returns null when the URL, the connection or the decoding fails; the error is logged, and
	 * the stream is closed in every case.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			Log.e("MyLog", "ImageLoader getBitmap " + url, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			// A failed download is not cached, so the next DisplayImage for that URL tries again.
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread because the view may have been given
					// another URL while the download ran.
					if (bitmap != null && !imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

}
