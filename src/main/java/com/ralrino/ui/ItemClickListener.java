/*
 * Handles a tap on a recommendation row by logging the click with unit 307 and then reporting it
 * through ReportManager with an ItemClickCallback.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGTodayRecomActivity;

class ItemClickListener implements View.OnClickListener {
	final TodayRecomAdapter adapter;
	final AppInfo item;

	ItemClickListener(TodayRecomAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		// Taps judged as double clicks are dropped, so neither the log nor the report runs.
		if (!UGTodayRecomActivity.isDoubleClick()) {
			UGTodayRecomActivity.getResourceHelper(adapter.activity).logClick(adapter.context, item.getGameName(), item.getReportKey(), "307");
			ReportManager.getInstance().reportClick(new ItemClickCallback(this), adapter.context, this.item);
		}
	}
}
