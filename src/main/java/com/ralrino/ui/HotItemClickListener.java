/*
 * Handles a tap on a hot game row. Unless HotGameAdapter.isRapidClick rejects it as within two
 * seconds of the last accepted tap, it opens the detail screen with the item's game name, report
 * key and the adapter's key, then sends a click report with a HotItemCallback.
 */
package com.ralrino.ui;

import android.view.View;

class HotItemClickListener implements View.OnClickListener {
	final AppInfo item;
	final HotGameAdapter adapter;

	HotItemClickListener(final HotGameAdapter adapter, final AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		boolean isRapidclick = HotGameAdapter.isRapidClick();
		if (!isRapidclick) {

			adapter.helper.openDetail(adapter.activity, item.getGameName(),
					item.getReportKey(), adapter.key);
			ReportManager.getInstance().reportGameClick(
					new HotItemCallback(HotItemClickListener.this),
					adapter.activity, item);

		}

	}
}
