/*
 * Load-more button handler for the search results. The base handles the context, progress bar and
 * button, and startDownload calls the activity's loadNextPage.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGSearchActivity;

public class SearchProgressTask extends DownloadButtonHandler {
	
	public SearchProgressTask(UGSearchActivity activity, Context context,
			ProgressBar progressBar, Button btn) {
		super(context, progressBar, btn);
		mActivity = activity;
	}

	@Override
	public void startDownload()
	{
		UGSearchActivity.loadNextPage(mActivity);
	}
	
	final UGSearchActivity mActivity;
}
