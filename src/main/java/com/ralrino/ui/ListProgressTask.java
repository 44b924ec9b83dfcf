/*
 * Load-more button handler for the list screen. The base DownloadButtonHandler manages the
 * context, progress bar and button, and startDownload delegates to the activity's triggerLoadMore.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGListActivity;

public class ListProgressTask extends DownloadButtonHandler {
	
	public ListProgressTask(UGListActivity listActivity, Context context,
			ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = listActivity;
	}	
	
	@Override
	public void startDownload() {
		UGListActivity.triggerLoadMore(mActivity);
	}
	
	final UGListActivity mActivity;
}
