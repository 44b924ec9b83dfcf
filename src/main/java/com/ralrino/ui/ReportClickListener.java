/*
 * When the detail entry is tapped, it logs the click through ResourceHelper with the item's game
 * name and report key. It then reports the click through ReportManager, and the result is ignored.
 */
package com.ralrino.ui;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final AppInfo item;

	ReportClickListener(DownloadManagerAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {

		adapter.resUtil.logClick(this.adapter.context, this.item.getGameName(), this.item.getReportKey(),
				"26");
		ReportManager.getInstance().reportClick(
				new ReportClickCallback(this), adapter.context, this.item);

	}

	
}
