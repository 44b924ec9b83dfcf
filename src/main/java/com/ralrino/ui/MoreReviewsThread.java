package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

/**
 * Requests the detail screen's current page of reviews.
 */
public class MoreReviewsThread extends Thread {
	final UGDetailActivity activity;

	public MoreReviewsThread(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// getAppInfo must return non-null here; the page index is read at run time and sent as a
		// string.
		UGDetailActivity.getRequester(activity).loadStatus(UGDetailActivity.getUiHandler(activity),
				UGDetailActivity.getAppInfo(activity).getGameName(),
				String.valueOf(UGDetailActivity.getPageIndex(activity)));
	}
}
