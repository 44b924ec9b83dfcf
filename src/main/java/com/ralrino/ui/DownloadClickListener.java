package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;
import com.ralrino.view.UGProgressBar;

/**
 * The detail screen's download bar: acts on the game's download task by its state.
 */
public class DownloadClickListener implements View.OnClickListener {
	final UGDetailActivity activity;
	final String entryCode;
	final String source;

	public DownloadClickListener(UGDetailActivity activity, String entryCode, String source) {
		this.activity = activity;
		this.entryCode = entryCode;
		this.source = source;
	}

	@Override
	public void onClick(View v) {
		// The listener must be set on a UGProgressBar, or the cast throws ClassCastException.
		UGProgressBar bar = (UGProgressBar) v;
		AppInfo app = bar.getProgressListener();
		// Without a task the click does nothing, not even the log; with a task but no AppInfo,
		// only the log is skipped.
		if (bar.getDownloadTask() != null) {
			if (app != null) {
				ResourceHelper.getInstance().logClick(activity, app.getGameName(), app.getReportKey(),
						source + "/" + entryCode);
			}
			ButtonClickListener.apply(activity, bar.getDownloadTask(), app);
		}
	}
}
