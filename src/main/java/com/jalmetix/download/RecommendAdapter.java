package com.jalmetix.download;

import android.app.Activity;

import java.util.List;

/**
 * App rows of the recommend tab.
 */
public class RecommendAdapter extends ResultAdapter {

	/**
	 * Type "21" marks recommend-tab rows: app rows whose downloads report click type "6".
	 */
	public RecommendAdapter(Activity activity, List<AdInfo> items, AdListImageLoader imageLoader) {
		super(activity, items, "21", imageLoader);
	}
}
