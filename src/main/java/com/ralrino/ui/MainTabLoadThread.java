/*
 * Requests link pair data for one tab on a background thread, with the first argument fixed at
 * "0"; the result is discarded and any exception is printed and swallowed.
 */
package com.ralrino.ui;

import com.ralrino.activity.tab.UGMainActivity;

public class MainTabLoadThread extends Thread {
	final UGMainActivity activity;
	final String tabId;

	public MainTabLoadThread(UGMainActivity activity, String tabId) {
		this.activity = activity;
		this.tabId = tabId;
	}

	public void run() {
		ApiRequestBuilder factory = DataSourceFactory.createDataSource(activity);
		try {
			factory.getLinkPairInfo(activity, "0", this.tabId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
