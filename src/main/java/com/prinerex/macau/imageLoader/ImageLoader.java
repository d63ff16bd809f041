/*
 * DisplayImage records which url each view wants, serves a cached bitmap at once, and otherwise
 * shows the stub and queues a download on a three-thread pool. A finished download is cached for
 * every later request, then posted to the main looper, where it is set only if the view still
 * wants that url. memoryCache and imageViews are touched by the calling thread, the pool and the
 * main thread, hence the synchronized maps.
 */
package com.prinerex.macau.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread, keeps them in a memory cache and sets them on their views on the
 * UI thread.
 */
public class ImageLoader {

	/**
	 * Keyed by the exact url string; entries stay until clearCache, nothing is evicted by size.
	 */
	private final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/** The url each view waits for, so a recycled view shows only its latest image. */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler;
	private final int stubId;

	/**
	 * @param context
	 *            a context whose main looper sets the images
	 * @param stubId
	 *            the resource shown while an image loads, 0 for none
	 */
	public ImageLoader(Context context, int stubId) {
		// Bound to the main looper so setImageBitmap runs on the UI thread whichever pool thread
		// finished the download.
		this.handler = new Handler(context.getMainLooper());
		this.stubId = stubId;
	}

	/**
	 * Shows the image at url in the view, from the cache or fetched in the background. An empty url
	 * fetches nothing.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before anything else so an older download still running for this view sees the
		// new url and is dropped.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A miss always replaces the view's old image, so a reused row never shows the previous
		// row's picture while it waits.
		if (stubId != 0) {
			imageView.setImageResource(stubId);
		} else {
			imageView.setImageDrawable(null);
		}
		// An empty url stops here after the view was cleared, so it ends with the stub or with no
		// image.
		if (url.length() == 0) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap fetched = fetch(url);
				if (fetched == null) {
					return;
				}
				// Cached even if the view has moved on, so the next request for this url is a hit.
				memoryCache.put(url, fetched);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the view was rebound, say to url B while A downloaded, A's bitmap is
						// skipped here but stays cached.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(fetched);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 30000 ms each: up to 30 seconds to connect and up to 30 seconds waiting on each
			// read.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream is = connection.getInputStream();
			try {
				// Data that is not an image decodes to null, which DisplayImage treats like a
				// failed fetch.
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			// Every failure becomes null, so the view keeps the stub and nothing is cached.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Empties the memory cache.
	 */
	public void clearCache() {
		memoryCache.clear();
	}
}
