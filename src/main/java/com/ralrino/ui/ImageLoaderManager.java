/*
 * Sets up the shared Universal Image Loader singleton once, with display defaults and memory-cache
 * limits. initLoader either initializes the library or, if it is already initialized, only empties
 * its memory cache. getLoader and clearCache run it lazily and keep the instance in a static
 * field.
 */
package com.ralrino.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderManager {

	/**
	 * Cached singleton; stays null until getLoader or clearCache first runs.
	 */
	private static ImageLoader loader = null;

	private ImageLoaderManager() {

	}

	public static void initLoader(Context appContext) {
		// Only the first call configures the library; later calls skip configuration and just drop
		// cached bitmaps from memory.
		if (!ImageLoader.getInstance().isInited()) {
			// Defaults for every display request: a zero-length fade, 16-bit RGB_565 bitmaps,
			// memory and disc caching, and scaling to the exact target size.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new FadeInBitmapDisplayer(0))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					appContext)
					.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
					.memoryCacheSize(10 * 1024 * 1024)
					.memoryCache(new LargestLimitedMemoryCache(16 * 1024 * 1024))
					.threadPoolSize(5).defaultDisplayImageOptions(options)
					.build();

			ImageLoader.getInstance().init(config);
		} else {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	public static ImageLoader getLoader(Context ctx) {
		if (null == loader) {
			initLoader(ctx.getApplicationContext());
			loader = ImageLoader.getInstance();
		}
		return loader;
	}

	public static void clearCache(Context ctx) {
		if (null == loader) {
			initLoader(ctx.getApplicationContext());
			loader = ImageLoader.getInstance();
		}

		// Only the memory cache is cleared here; the disc cache is left as it is.
		loader.clearMemoryCache();
	}
}
