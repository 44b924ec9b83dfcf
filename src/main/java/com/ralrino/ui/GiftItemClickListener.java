/*
 * Handles taps on gift rows, reading the item from the view tag that GiftListAdapter set. A titled
 * item is reported as a click and then opens its detail screen with argument "308". An untitled
 * item shows a toast.
 */
package com.ralrino.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class GiftItemClickListener implements View.OnClickListener {

	final GiftListAdapter adapter;

	GiftItemClickListener(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ReportData item = null;
		// A missing tag, or one of another type, leaves item null, and the tap is ignored without
		// a toast.
		if (v.getTag() instanceof ReportData)
			item = (ReportData) v.getTag();
		if (item != null) {
			if (!TextUtils.isEmpty(item.getTitle())) {
				AppInfo areaInfo = new AppInfo();
				areaInfo.setGameName(item.getTitle());
				areaInfo.setReportKey(item.getTag());
				ReportManager.getInstance().reportClick(new GiftRequestCallback(this), adapter.activity, areaInfo);
				adapter.resourceHelper.openDetail(adapter.activity, item.getTitle(), item.getTag(), "308");
			} else {
				Toast.makeText(adapter.activity, "什么都没有发生~", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
