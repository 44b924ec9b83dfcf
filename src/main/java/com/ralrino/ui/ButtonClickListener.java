package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralrino.download.app.UGAppReportApp;
import com.ralrino.view.UGDownStateButton;

/**
 * Click on a list row's download button: acts on the row's download task by its state.
 */
public class ButtonClickListener implements View.OnClickListener {
	private final Activity activity;

	public ButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UGDownStateButton button = (UGDownStateButton) v;
		if (button.getDownloadTask() != null) {
			// The button's progress listener serves as the app for reporting. When it is null the
			// task still acts but nothing is reported.
			apply(activity, button.getDownloadTask(), button.getProgressListener());
		}
	}

	// Not downloaded or update: report and start; downloading: pause; paused: resume;
	// downloaded: install; installed: open.
	static void apply(Context ctx, DownloadTask task, AppInfo app) {
		// Start and update report before starting, while install and open report after acting.
		// WAITING pauses like DOWNLOADING, and unknown states do nothing.
		switch (task.state) {
		case DownloadTask.NOT_DOWNLOADED:
			if (app != null) {
				UGAppReportApp.upSendDown(app, ctx);
			}
			task.start(ctx);
			break;
		case DownloadTask.UPDATE:
			if (app != null) {
				UGAppReportApp.upSendUpdate(app, ctx);
			}
			task.start(ctx);
			break;
		case DownloadTask.WAITING:
		case DownloadTask.DOWNLOADING:
			task.pause(ctx);
			break;
		case DownloadTask.PAUSED:
			task.start(ctx);
			break;
		case DownloadTask.DOWNLOADED:
			task.install(ctx);
			if (app != null) {
				UGAppReportApp.upSendInstall(ctx, app);
			}
			break;
		case DownloadTask.INSTALLED:
			task.open(ctx);
			if (app != null) {
				UGAppReportApp.upSendOpen(app, ctx);
			}
			break;
		default:
			break;
		}
	}
}
