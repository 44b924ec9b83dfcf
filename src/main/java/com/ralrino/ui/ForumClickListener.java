package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.UGWapActivity;

/**
 * Opens the forum page.
 */
public class ForumClickListener implements View.OnClickListener {
	final UGDetailActivity activity;

	public ForumClickListener(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResultCodes codes = ResultCodes.getInstance();
		Intent intent = new Intent(activity, UGWapActivity.class);
		// WAP_LINK is passed as the page to load; the title extra is a fixed string.
		intent.putExtra(codes.WAP_DATA, codes.WAP_LINK);
		intent.putExtra(codes.WAP_TITLE, "论坛");
		activity.startActivity(intent);
	}
}
