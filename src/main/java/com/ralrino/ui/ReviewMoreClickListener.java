package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

/**
 * "More reviews" on the detail screen: the review list when there are reviews, else the
 * write-review screen.
 */
public class ReviewMoreClickListener implements View.OnClickListener {
	final UGDetailActivity activity;

	public ReviewMoreClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UGDetailActivity.getHasReviews(activity)) {
			// The list is shown first; a background thread then fetches more reviews into it.
			UGDetailActivity.runShowUserReviews(activity);
			new MoreReviewsThread(activity).start();
		} else {
			// Reuses the write-review handler directly, passing the same view.
			new WriteReviewClickListener(activity).onClick(v);
		}
	}
}
