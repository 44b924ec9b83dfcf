/*
 * Handles the delete entry in an expanded row by opening the adapter's confirmation dialog with
 * type 1 and no group. Nothing is removed until the user confirms.
 */
package com.ralrino.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final DownloadManagerAdapter adapter;
	final int position;
	final AppInfo item;

	DeleteClickListener(final DownloadManagerAdapter adapter,final int position,final AppInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public void onClick(View view) {
		ResourceHelper.log("@hzy", "position=" + position);
		adapter.showConfirmDialog(null, this.item, 1);
	}
}
