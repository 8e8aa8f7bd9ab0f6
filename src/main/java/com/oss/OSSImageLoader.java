/*
 * A process-wide instance created by init holds an LruCache of bitmaps. showImageByAsyncTask tags
 * the view with the url, then either sets a cached bitmap at once or starts a LoadTask on the
 * shared thread pool. The task downloads, caches, and sets the bitmap only if the view's tag still
 * matches. The tag check keeps recycled list rows from showing a picture that finished for an
 * earlier item.
 */
package com.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures by url in the background, keeps them in a memory cache and sets each one only
 * while the ImageView's tag still holds its url.
 */
public class OSSImageLoader {
	public static OSSImageLoader INSTANCE;

	private final LruCache<String, Bitmap> cache;

	private OSSImageLoader() {
		// The size is counted in bytes: one eighth of the heap limit, so a 256 MB limit gives 32
		// MB, and sizeOf returns bytes so the two units agree.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static void init(Context context) {
		// Creates the instance only once; INSTANCE stays null until init is called.
		if (INSTANCE == null) {
			INSTANCE = new OSSImageLoader();
		}
	}

	public void showImageByAsyncTask(ImageView imageView, String url) {
		// The tag is set first, even for an empty url, so any earlier task for this view no longer
		// matches and can't overwrite it.
		imageView.setTag(url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// THREAD_POOL_EXECUTOR lets downloads run in parallel instead of one at a time on the
			// default serial executor.
			new LoadTask(imageView, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String url;

		LoadTask(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// A failed decode returns null and isn't cached, so the next request for the url
				// tries again.
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
