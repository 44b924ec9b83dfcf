/*
 * Handles the pause button on downloading rows. It logs the row and calls pause on the task
 * captured at bind time, using the adapter's context.
 */
package com.ralrino.ui;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;
	final DownloadTask task;

	PauseClickListener(final DownloadManagerAdapter adapter, final int po, final AppInfo info,
			final DownloadTask task) {
		this.adapter = adapter;
		this.position = po;
		this.item = info;
		this.task = task;
	}

	public void onClick(final View v) {
		ResourceHelper.log("@hzy", "po="+position+"  bean.name = "+item.getRanking());
		task.pause(adapter.context);
	}
	
}
