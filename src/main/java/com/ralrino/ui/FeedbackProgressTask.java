/*
 * Download button handler whose startDownload calls UGSpeicalActivity.loadNextPage for the held
 * activity; the context, progress bar and button go unchanged to the DownloadButtonHandler
 * constructor.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGSpeicalActivity;

public class FeedbackProgressTask extends DownloadButtonHandler {

	final UGSpeicalActivity activity;

	public FeedbackProgressTask(UGSpeicalActivity activity, Context context,
			ProgressBar progressBar, Button downButton) {
		super(context, progressBar, downButton);
		this.activity = activity;
	}

	@Override
	public void startDownload() {
		UGSpeicalActivity.loadNextPage(activity);
	}
}
