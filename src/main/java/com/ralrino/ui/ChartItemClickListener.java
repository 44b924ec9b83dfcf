/*
 * Click handler for a chart app row: unless the shared double-click guard rejects the tap, it
 * opens the item's detail screen and then reports the click with a fresh callback.
 */
package com.ralrino.ui;

import android.view.View;

class ChartItemClickListener implements View.OnClickListener {
	final ChartListAdapter adapter;
	final AppInfo item ;
	
	ChartItemClickListener(ChartListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!ChartListAdapter.isDoubleClick()) {
			this.adapter.utils.openDetail(this.adapter.activity,
					item.getGameName(), item.getReportKey(),
					this.adapter.pageTag);
			ReportManager.getInstance().reportClick(
					new ChartItemCallback(this),
					this.adapter.activity, item);
		}
	}
}
