package com.ralrino.common.broadcaset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrino.ui.AppManager;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Background reports. At game-center start (ALARM_REPLACEMENT) it resends the click logs that
 * failed earlier and reports the games installed since; when a package is added or replaced it
 * reports that install.
 */
public class UGReplacementBroadcast extends BroadcastReceiver {
	/**
	 * Action UGMainActivity sends at game-center start; any other action with data is treated as a
	 * package broadcast.
	 */
	public static final String ALARM_REPLACEMENT = "com.ralrino.gameSDK.action.replacement";
	public static final int ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		final Context ctx = context.getApplicationContext();
		final ReportManager reports = ReportManager.getInstance();
		// Installs already reported; the report callbacks write to these preferences.
		final SharedPreferences reported = reports.getPreferences(ctx);
		final List<String> installed = new ArrayList<String>();
		// Kept final so the thread below makes the same choice as this pass.
		final boolean flush = ALARM_REPLACEMENT.equals(intent.getAction());
		if (flush) {
			// UGMainActivity, which sends this, has just loaded the tasks and their installed states.
			for (DownloadTask task : AppManager.getInstance().getDownloadMap().values()) {
				// UPDATE counts as installed too, since that state only means a newer version
				// exists.
				if (task.state == DownloadTask.INSTALLED || task.state == DownloadTask.UPDATE) {
					installed.add(task.packageName);
				}
			}
		} else if (intent.getData() != null) {
			// Also marks the just added package as installed.
			AppManager.getInstance().init(ctx, true);
			// For package broadcasts the data URI's scheme-specific part is the package name.
			installed.add(intent.getData().getSchemeSpecificPart());
		}
		// Walks backwards so removing by index does not shift entries still to be checked.
		for (int i = installed.size() - 1; i >= 0; i--) {
			if (reported.getBoolean(installed.get(i), false)) {
				installed.remove(i);
			}
		}
		// The requests go over the network, so off the main thread.
		new Thread() {
			public void run() {
				if (flush) {
					reports.flushPending(ctx);
				}
				// An empty list sends no upload request at all.
				if (!installed.isEmpty()) {
					reports.uploadPending(ctx, installed);
				}
			}
		}.start();
	}
}
