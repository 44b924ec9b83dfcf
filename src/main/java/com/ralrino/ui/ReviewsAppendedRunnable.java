package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

/**
 * After new reviews are in the list: loads the avatars of the rows now shown.
 */
public class ReviewsAppendedRunnable implements Runnable {
	final UGDetailActivity activity;

	public ReviewsAppendedRunnable(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This must run after the new rows are bound so the loader sees them.
		UGDetailActivity.getImageLoader(activity).resume();
	}
}
