package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.UGDetailActivity;

/**
 * "Load more" footer of the detail screen's review list.
 */
public class LoadMoreHandler extends DownloadButtonHandler {
	final UGDetailActivity activity;

	public LoadMoreHandler(UGDetailActivity activity, Context context, ProgressBar progressBar, Button button) {
		super(context, progressBar, button);
		this.activity = activity;
	}

	@Override
	public void startDownload() {
		// Pressing the footer loads reviews through the activity instead of starting a download.
		UGDetailActivity.runLoadMoreReviews(activity);
	}
}
