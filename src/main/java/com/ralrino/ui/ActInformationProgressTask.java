/*
 * Load-more button handler for the act information screen. The DownloadButtonHandler base gets the
 * context, progress bar and button. startDownload hands the actual loading to the activity's
 * runLoadMore.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGActInformationActivity;

public class ActInformationProgressTask extends DownloadButtonHandler {
	
	public ActInformationProgressTask(UGActInformationActivity activity,
			Context context, ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = activity;
	}

	@Override
	public void startDownload() {
		UGActInformationActivity.runLoadMore(mActivity);
	}
	
	final UGActInformationActivity mActivity;
}
