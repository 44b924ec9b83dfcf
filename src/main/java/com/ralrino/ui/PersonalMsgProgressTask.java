/*
 * Load-more button handler for the personal message list. The DownloadButtonHandler base gets the
 * context, progress bar and button, and startDownload forwards to the activity's
 * onLoadMoreClicked.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGPersonalMsgActivity;

public class PersonalMsgProgressTask extends DownloadButtonHandler{
	
	public PersonalMsgProgressTask(UGPersonalMsgActivity activity,
			Context context, ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = activity;
	}

	@Override
	public void startDownload()
	{
		UGPersonalMsgActivity.onLoadMoreClicked(mActivity);
	}
	
	final UGPersonalMsgActivity mActivity;
}
