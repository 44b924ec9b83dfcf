package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a share of the detail screen's game; a report that fails is kept in the share log.
 */
public class ShareReportThread extends Thread {
	final UGDetailActivity activity;

	public ShareReportThread(UGDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The list holds only the current user's info, and on failure this same list goes into the
		// share log.
		List<ProductInfo> shares = new ArrayList<ProductInfo>();
		shares.add(SdkConfig.getInstance().userInfo);
		AppListResult result = null;
		// An exception leaves result null, which counts as a failed report below.
		try {
			result = DataSourceFactory.createDataSource(activity).getSessionListInfo(activity, shares);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A reply whose code is not the success code is logged just like a missing reply.
		if (result == null || !ResultCodes.getInstance().CODE_SUCCESS.equals(result.getCode())) {
			AppDataStore.getInstance(activity).insertSendShareLogs(shares);
		}
	}
}
