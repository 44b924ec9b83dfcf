/*
 * Result callback bound to a UGTodayRecomActivity; onResult has an empty body, so every report
 * result it receives is discarded.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGTodayRecomActivity;

/**
 * 发送请求的一个回调
 */
public class UpdateClickReportCallback implements ResultCallback {

	final UGTodayRecomActivity activity;

	public UpdateClickReportCallback(UGTodayRecomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ReportResult result, Object object) {

	}

}
