package com.ralrino.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Asynchronous bitmap loader with a memory cache of its own and a shared disk cache. While paused
 * (the list is scrolling) new loads wait; resume, or a new visible range, starts them.
 */
public class BitmapLoader {
	/**
	 * Capped at one sixteenth of the max heap in bitmap bytes, e.g. a 256 MB heap allows 16 MB.
	 * The min keeps the cast within int range.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Static, so all loader instances share the same three worker threads.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> waiting = new ArrayList<Runnable>();
	private final List<Future<?>> running = new ArrayList<Future<?>>();
	private boolean paused;

	public BitmapLoader(Context context) {
	}

	// The cached bitmap, or null while it is fetched; the callback then gets it on the main thread.
	public Bitmap loadBitmap(final String url, String cacheTag, final BitmapCallback callback) {
		// A null or empty url returns null and never calls the callback.
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap cached = memory.get(url);
		// A recycled bitmap counts as a miss and is fetched again.
		if (cached != null && !cached.isRecycled()) {
			return cached;
		}
		Runnable job = new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				// A failed fetch never calls the callback, so the view keeps whatever it showed.
				if (bitmap != null) {
					memory.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							callback.onImageLoaded(bitmap, url);
						}
					});
				}
			}
		};
		synchronized (this) {
			if (paused) {
				waiting.add(job);
			} else {
				// Futures are kept so stopLoading can cancel them. Finished ones stay in the list
				// until then.
				running.add(pool.submit(job));
			}
		}
		return null;
	}

	public void loadImage(final String url, final ImageView view, String cacheTag) {
		view.setTag(url);
		Bitmap bitmap = loadBitmap(url, cacheTag, new BitmapCallback() {
			public void onImageLoaded(Bitmap loaded, String loadedUrl) {
				// The row may show another item by now.
				if (loadedUrl.equals(view.getTag())) {
					view.setImageBitmap(loaded);
				}
			}
		});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	private static Bitmap fetch(String url) {
		// The disk file is named from the url, and an existing file skips the network entirely.
		File file = new File(ResourceHelper.getInstance().getCacheDirectory(), CacheFileName.toFileName(url));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				InputStream in = conn.getInputStream();
				// Bytes go to a .part file that is renamed only when complete. A partial download
				// therefore never sits under the final name.
				File part = new File(file.getPath() + ".part");
				FileOutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				part.renameTo(file);
			}
			// An undecodable file yields null, which callers treat like a failed fetch.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Throwable e) {
			return null;
		}
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		for (Runnable job : waiting) {
			running.add(pool.submit(job));
		}
		waiting.clear();
	}

	// Drops the waiting and running loads.
	public synchronized void stopLoading() {
		waiting.clear();
		for (Future<?> f : running) {
			// Interrupts jobs already running. Jobs still waiting are dropped above and never run.
			f.cancel(true);
		}
		running.clear();
	}

	public void reset() {
		stopLoading();
		memory.evictAll();
	}

	// The rows shown once scrolling stops; their loads were asked for by the adapter's getView.
	public void setVisibleRange(int first, int last) {
		// first and last are not used. This only starts the loads held while paused.
		resume();
	}
}
