/*
 * Click handler for the continue button on paused rows. It logs the row, then restarts the
 * download by calling start on the task captured when the row was bound.
 */
package com.ralrino.ui;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;
	final DownloadTask task;

	ContinueClickListener(final DownloadManagerAdapter adapter, final int po, final AppInfo info,
			final DownloadTask task) {
		this.adapter = adapter;
		this.position = po;
		this.item = info;
		this.task = task;
	}

	public void onClick(final View v) {
		ResourceHelper.log("@hzy", "po="+position+"  bean.name = "+item.getRanking());
		task.start(adapter.context);
	}
	
}
