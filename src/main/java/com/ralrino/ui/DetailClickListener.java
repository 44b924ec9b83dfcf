package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

/**
 * "换一换" on the hot games: asks for the detail again, whose reply carries a new batch of hot
 * games.
 */
public class DetailClickListener implements View.OnClickListener {
	final UGDetailActivity activity;

	public DetailClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each tap starts another full detail request on a new thread.
		new DetailInitialLoadThread(activity).start();
	}
}
