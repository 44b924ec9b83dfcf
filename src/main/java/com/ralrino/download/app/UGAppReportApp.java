package com.ralrino.download.app;

import android.content.Context;

import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.AppInfo;
import com.ralrino.ui.ReportManager;

/**
 * Reports what the user does with a game (download, update, install, open) to the store, and keeps
 * the game in the download data so later reports (UGReplacementBroadcast) can find it.
 */
public class UGAppReportApp {
	// Click status codes: 0 is a click (ReportManager), 3 an install (reportGameSimple).
	private static final int DOWNLOAD = 1;
	private static final int UPDATE = 2;
	private static final int INSTALL = 3;
	private static final int OPEN = 4;

	public static void upSendDown(AppInfo app, Context ctx) {
		send(ctx, app, DOWNLOAD, true);
	}

	public static void upSendUpdate(AppInfo app, Context ctx) {
		send(ctx, app, UPDATE, true);
	}

	public static void upSendInstall(Context ctx, AppInfo app) {
		send(ctx, app, INSTALL, true);
	}

	public static void upSendOpen(AppInfo app, Context ctx) {
		send(ctx, app, OPEN, false);
	}

	/**
	 * A null app is ignored. Only opens pass keep false, so an open is reported without saving the
	 * app to the download data.
	 */
	private static void send(Context ctx, AppInfo app, int type, boolean keep) {
		if (app == null) {
			return;
		}
		// The type is written into the caller's AppInfo and stays there after the report.
		app.setAppType(type);
		if (keep) {
			AppDataStore.getInstance(ctx).saveDmData(app);
		}
		ReportManager.getInstance().reportGameClick(null, ctx, app);
	}
}
