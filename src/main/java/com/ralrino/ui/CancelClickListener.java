/*
 * Closes the confirmation dialog the adapter showed most recently, without deleting anything.
 */
package com.ralrino.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;

	CancelClickListener(final DownloadManagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		this.adapter.dialog.dismiss();
	}
}
