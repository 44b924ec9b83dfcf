/*
 * On a tap, opens the detail screen with a gift's title and tag plus the fixed argument "308". It
 * then reports the click through a callback that ignores the result.
 */
package com.ralrino.ui;

import android.view.View;

class GiftDetailListener implements View.OnClickListener {
	final PersonalGiftAdapter adapter;
	final ReportData gift;

	GiftDetailListener(PersonalGiftAdapter adapter, ReportData gift) {
		this.adapter = adapter;
		this.gift = gift;
	}

	@Override
	public void onClick(View v) {
		adapter.resourceHelper.openDetail(adapter.activity, gift.getTitle(), gift.getTag(), "308");
		AppInfo areaInfo = new AppInfo();
		areaInfo.setGameName(gift.getTitle());
		areaInfo.setReportKey(gift.getTag());
		ReportManager.getInstance().reportClick(new GiftDetailRequestCallback(this), adapter.activity, areaInfo);
	}
}
