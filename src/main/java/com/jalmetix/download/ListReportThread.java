package com.jalmetix.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the show record of a later page's feed (show type 6).
 */
final class ListReportThread extends Thread {
	final RecommendView owner;
	final StringBuffer ids;

	ListReportThread(RecommendView owner, StringBuffer ids) {
		this.owner = owner;
		this.ids = ids;
	}

	public void run() {
		List<ReportItem> reports = new ArrayList<ReportItem>();
		reports.add(FeedShowReportThread.feedRecord(owner, owner.moreResponse, ids));
		owner.resources.sendShowReports(owner.activity, reports);
	}
}
