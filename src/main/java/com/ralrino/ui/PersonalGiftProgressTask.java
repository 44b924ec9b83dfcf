/*
 * Load-more button handler for the personal gift list. Its base manages the context, progress bar
 * and button, and startDownload calls the activity's onLoadMoreClicked.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftProgressTask extends DownloadButtonHandler {
	public PersonalGiftProgressTask(UGPersonalGiftActivity activity,
			Context context, ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = activity;
	}

	@Override
	public void startDownload()
	{
		// This is the same entry point that PersonalGiftLoadCallback calls, so both load-more
		// paths reach the same code.
		UGPersonalGiftActivity.onLoadMoreClicked(mActivity);
	}	
	
	final UGPersonalGiftActivity mActivity;
}
