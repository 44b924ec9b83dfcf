package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ItemReportThread extends Thread {
	final SearchItemClickListener listener;
	final AdInfo item;

	ItemReportThread(SearchItemClickListener listener, AdInfo item) {
		this.listener = listener;
		this.item = item;
	}

	/**
	 * Prepares a Looper, presumably because sendClickReports needs one on this thread.
	 * The looper is quit before Looper.loop(), so this thread ends after sending.
	 */
	public void run() {
		Looper.prepare();
		List<ReportItem> list = new ArrayList<ReportItem>();
		ReportItem tempResponse = new ReportItem();
		tempResponse.setKind("10");
		// Clicks on type-3 (recommendation) items are reported with a different parameter from
		// other items.
		if (item.getAdSort() == 3) {
			tempResponse
					.setStatus("111");
		} else {
			tempResponse.setStatus("0");
		}
		tempResponse.setReqId(item.getTitle());
		tempResponse.setAdId(item.getAdId());
		tempResponse.setMenuId(item.getSiteCode());
		list.add(tempResponse);
		listener.page.resourceHelper.sendClickReports(listener.page.activity, list);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
