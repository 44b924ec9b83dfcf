/*
 * Result callback bound to a UGTodayRecomActivity; onResult has an empty body, so every report
 * result passed to it is discarded.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGTodayRecomActivity;

public class DownloadClickReportCallback implements ResultCallback {

	final UGTodayRecomActivity activity;

	public DownloadClickReportCallback(UGTodayRecomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ReportResult result, Object object) {
	}
}
