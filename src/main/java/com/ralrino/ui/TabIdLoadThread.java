/*
 * Logs the tab id, then requests link pair data for it on a background thread; results are
 * discarded and exceptions printed.
 */
package com.ralrino.ui;

class TabIdLoadThread extends Thread {
	final TabView tab;
	final String tabId;

	TabIdLoadThread(TabView tab, String tabId) {
		this.tab = tab;
		this.tabId = tabId;
	}

	public void run() {
		ResourceHelper.getInstance().log("@dev",
				"----------tabid=" + tabId);
		ApiRequestBuilder factory = DataSourceFactory.createDataSource(tab.activity);
		try {
			factory.getLinkPairInfo(this.tab.activity, "0", tabId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
