/*
 * Handles the install button on finished downloads. It logs the row, asks the task to install,
 * then reports the install through UGAppReportApp with the task's appInfo.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.download.app.UGAppReportApp;

class InstallClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;
	final DownloadTask task;

	InstallClickListener(final DownloadManagerAdapter adapter,final int po, final AppInfo info,
			final DownloadTask task) {
		this.adapter = adapter;
		this.position = po;
		this.item = info;
		this.task = task;
	}

	public void onClick(final View v) {
		ResourceHelper.log("@hzy", "po="+position+"  bean.name = "+item.getRanking());
		task.install(adapter.context);
		UGAppReportApp.upSendInstall(adapter.context, task.appInfo);
	}
	
}
