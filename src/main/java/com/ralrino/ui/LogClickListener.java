/*
 * Listener for the button on waiting tasks. A tap only writes a log line with the row position and
 * ranking, and leaves the task unchanged.
 */
package com.ralrino.ui;

import android.view.View;

class LogClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;

	LogClickListener(final DownloadManagerAdapter adapter, final int po, final AppInfo info) {
		this.adapter = adapter;
		this.position = po;
		this.item = info;
	}

	public void onClick(final View v) {
		ResourceHelper.log("@hzy", "po="+position+"  bean.name = "+item.getRanking());
	}
	
}
