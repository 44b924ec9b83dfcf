package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

/**
 * Back on the detail screen.
 */
public class BackClickListener implements View.OnClickListener {
	final UGDetailActivity activity;

	public BackClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Delegates the exit to the activity's static runExitPage.
		UGDetailActivity.runExitPage(activity);
	}
}
