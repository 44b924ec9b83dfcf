/*
 * Load-more button handler for the area list. Its base gets the context, progress bar and button,
 * and startDownload delegates to the activity's callLoadMore.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGNewAreasActivity;

public class NewAreasProgressTask extends DownloadButtonHandler {
	
	public NewAreasProgressTask(UGNewAreasActivity activity, Context context,
			ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = activity;
	}

	@Override
	public void startDownload() {
		UGNewAreasActivity.callLoadMore(mActivity);
	}
	
	final UGNewAreasActivity mActivity;
}
