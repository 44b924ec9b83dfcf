/*
 * Toggles which row is expanded, then rebinds the list. For example, with selectedPosition 4,
 * tapping row 4 sets -1 and collapses it, while tapping row 6 sets 6.
 */
package com.ralrino.ui;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int position;

	ExpandClickListener(DownloadManagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {

		adapter.selectedPosition = adapter.selectedPosition == this.position ? -1
				: this.position;
		ResourceHelper.log("@hzy", "mCurPostion="
				+ adapter.selectedPosition + " position="
				+ position);
		adapter.notifyDataSetChanged();
	}
}
