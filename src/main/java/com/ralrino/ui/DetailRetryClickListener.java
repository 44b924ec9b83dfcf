/*
 * Retry listener for the detail screen. Each click starts a new DetailRetryThread, so rapid clicks
 * can run several reloads at once.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

public class DetailRetryClickListener implements View.OnClickListener {

	public DetailRetryClickListener(UGDetailActivity activity)
	{
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		new DetailRetryThread(this).start();
	}

	final UGDetailActivity mActivity;
}
