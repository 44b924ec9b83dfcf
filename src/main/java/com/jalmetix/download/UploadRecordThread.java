/*
 * Sends one show report for the search page on a short-lived background thread. It builds a single
 * ReportItem with fixed type, status and menu id, the request id from moreResult and the buffer's
 * text as the ad id. It then passes that one-item list to resourceHelper.sendShowReports.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/***
 * 上传用户使用层上的记录
 *
 */

final class UploadRecordThread extends Thread {
	final SearchPage controller;
	final StringBuffer buffer;

	UploadRecordThread(SearchPage page, StringBuffer sb) {
		this.controller = page;
		this.buffer = sb;
	}
	public void run() {
		Looper.prepare();
		List<ReportItem> clickList = new ArrayList<ReportItem>();
		ReportItem item = new ReportItem();
		item.setType("10");
		item.setStatus("1");
		item.setReqId(controller.moreResult.getResultId());
		// String.valueOf on the buffer takes its whole current text.
		item.setAdId(String.valueOf(buffer));
		item.setMenuId("1010");
		clickList.add(item);
		controller.resourceHelper.sendShowReports(controller.activity,clickList);
		
		// Quitting before loop makes loop return right away after due messages, so the thread ends
		// once the report is sent.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
