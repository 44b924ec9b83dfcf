package com.jalmetix.download;

import java.util.List;

/**
 * Adds the show record of the first page's feed (show type 6) to the reports and sends them.
 */
final class FeedShowReportThread extends Thread {
	final RecommendView owner;
	final StringBuffer ids;
	final List<ReportItem> reports;

	FeedShowReportThread(RecommendView owner, StringBuffer ids, List<ReportItem> reports) {
		this.owner = owner;
		this.ids = ids;
		this.reports = reports;
	}

	public void run() {
		reports.add(feedRecord(owner, owner.response, ids));
		owner.resources.sendShowReports(owner.activity, reports);
	}

	/** The show record (type 6, status 1) of the feed ids of one page of the tab. */
	static ReportItem feedRecord(RecommendView owner, AdResponse page, StringBuffer ids) {
		ReportItem feed = new ReportItem();
		feed.setType("6");
		feed.setStatus("1");
		feed.setReqId(page.getRequestId());
		feed.setAdId(String.valueOf(ids));
		feed.setMenuId(owner.slotId);
		return feed;
	}
}
