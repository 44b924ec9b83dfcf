/*
 * Opens the adapter's confirmation dialog with type 0 for this group. Clearing happens only after
 * the user confirms.
 */
package com.ralrino.ui;

import android.view.View;

class GroupClearClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final ItemList group;

	GroupClearClickListener(final DownloadManagerAdapter adapter, final ItemList group) {
		this.adapter = adapter;
		this.group = group;
	}

	public void onClick(View v) {
		this.adapter.showConfirmDialog(this.group, null, 0);
	}
}
