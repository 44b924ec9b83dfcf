/*
 * Finishes a delete on the handler's thread. For message 0 (group cleared) or 1 (single entry) it
 * closes the confirmation and progress dialogs, collapses any expanded row and refreshes the list.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

class DownloadDeleteHandler extends Handler {

	final DownloadManagerAdapter adapter;

	DownloadDeleteHandler(final DownloadManagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			adapter.dialog.dismiss();
			adapter.selectedPosition = -1;
			adapter.dismissProgress();
			adapter.notifyDataSetChanged();
			break;
		case 1:
			adapter.dialog.dismiss();
			adapter.selectedPosition = -1;
			adapter.dismissProgress();
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

}
