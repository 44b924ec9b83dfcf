package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.UGUserReviewActivity;

/**
 * Opens the write-review screen for the detail screen's game; the review comes back as its result.
 */
public class WriteReviewClickListener implements View.OnClickListener {
	final UGDetailActivity activity;

	public WriteReviewClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UGUserReviewActivity.class);
		// The review screen reads these extras under exactly these key names.
		intent.putExtra("adid", UGDetailActivity.getAppInfo(activity).getGameName());
		intent.putExtra("reviewcue", UGDetailActivity.getReviewHint(activity));
		// Request code 0 is what the detail activity gets back with the review result.
		activity.startActivityForResult(intent, 0);
	}
}
