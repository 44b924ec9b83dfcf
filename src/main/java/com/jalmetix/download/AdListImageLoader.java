package com.jalmetix.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads list images through AdImageLoader, only for rows in the load range and not while the list
 * scrolls; the others are loaded when loading resumes.
 */
public class AdListImageLoader {
	private AdImageLoader loader;
	private boolean paused = false;
	private int start = 0;
	/**
	 * The default range covers every position, so nothing is held back until setLoadRange is
	 * called.
	 */
	private int end = Integer.MAX_VALUE;
	/** Views waiting for their image, with their row position; the URL is the view's tag. */
	private HashMap<ImageView, Integer> pending = new HashMap<ImageView, Integer>();

	public AdListImageLoader(Activity activity) {
		loader = new AdImageLoader(activity);
	}

	public void setLoadRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public void pauseLoading() {
		paused = true;
	}

	public void resumeLoading() {
		paused = false;
		// Iterates a copy because loadImage may put views back into pending during the loop.
		Iterator<Map.Entry<ImageView, Integer>> it = new HashMap<ImageView, Integer>(pending).entrySet().iterator();
		pending.clear();
		while (it.hasNext()) {
			Map.Entry<ImageView, Integer> entry = it.next();
			loadImage(entry.getKey(), (String) entry.getKey().getTag(), entry.getValue());
		}
	}

	/** Shows the image of the URL in the view: now if cached, else once downloaded. */
	public void loadImage(final ImageView view, String url, int position) {
		// The tag is set before any return, so a callback for an older URL no longer matches this
		// view.
		view.setTag(url);
		if (!StringChecker.isNonNullText(url)) {
			return;
		}
		// Both ends of the range are inclusive.
		if (paused || position < start || position > end) {
			pending.put(view, position);
			return;
		}
		Bitmap bitmap = loader.loadBitmap(url, new ImageCallback() {
			public void onImageLoaded(Bitmap loaded, String imageUrl) {
				// The tag check keeps a recycled view from showing another row's image.
				if (loaded != null && imageUrl.equals(view.getTag())) {
					view.setImageBitmap(loaded);
				}
			}
		});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
