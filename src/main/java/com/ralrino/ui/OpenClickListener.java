/*
 * Handles the open button on installed rows. It logs the row, asks the task to open the app, then
 * reports the open through UGAppReportApp with the item.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.download.app.UGAppReportApp;

class OpenClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;
	final DownloadTask task;

	OpenClickListener(final DownloadManagerAdapter adapter, final int po, final AppInfo info,
			final DownloadTask task) {
		this.adapter = adapter;
		this.position = po;
		this.item = info;
		this.task = task;
	}

	public void onClick(final View v) {
		ResourceHelper.log("@hzy", "po="+position+"  bean.name = "+item.getRanking());
		task.open(adapter.context);
		UGAppReportApp.upSendOpen(item, adapter.context);
	}
	
}
