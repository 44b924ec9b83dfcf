/*
 * Click listener that starts the share flow of the given UGDetailActivity, passing the activity as
 * both arguments along with the app info it returns.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

public class ShareClickListener implements
		android.view.View.OnClickListener {
	final UGDetailActivity activity;

	public ShareClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UGDetailActivity.runShareApp(activity, activity,
				UGDetailActivity.getAppInfo(activity));
	}
}
