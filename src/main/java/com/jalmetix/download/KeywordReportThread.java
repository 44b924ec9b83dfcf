/*
 * Sends one show report for a finished search on its own thread, with the page's current keyword
 * as request id, the joined result ids as ad id, and fixed kind, status and menu values. The
 * Looper is quit before loop(), so the thread does not stay alive after sending.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class KeywordReportThread extends Thread {
	final SearchPage page;
	final StringBuffer keywords;

	KeywordReportThread(SearchPage page, StringBuffer keywords) {
		this.page = page;
		this.keywords = keywords;
	}

	public void run() {
		Looper.prepare();
		List<ReportItem> list = new ArrayList<ReportItem>();
		ReportItem tempResponse = new ReportItem();
		tempResponse.setKind("10");
		tempResponse.setStatus("1");
		tempResponse.setReqId(page.searchResult.getKeyword());
		tempResponse.setAdId(keywords + "");
		tempResponse.setMenuId("1010");
		list.add(tempResponse);
		page.resourceHelper.sendShowReports(page.activity, list);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
