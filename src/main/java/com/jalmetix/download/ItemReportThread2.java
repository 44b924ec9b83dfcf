package com.jalmetix.download;

import java.util.List;

/**
 * Adds the show record of the first page's feed (show type 6) to the reports and sends them.
 */
final class ItemReportThread2 extends Thread {
	final RecommendView owner;
	final StringBuffer ids;
	final List<ReportItem> reports;

	ItemReportThread2(RecommendView owner, StringBuffer ids, List<ReportItem> reports) {
		this.owner = owner;
		this.ids = ids;
		this.reports = reports;
	}

	public void run() {
		ReportItem feed = new ReportItem();
		feed.setType("6");
		feed.setSource("1");
		feed.setRequestId(owner.response.getRequestId());
		feed.setItemIds(String.valueOf(ids));
		feed.setSlotId(owner.slotId);
		reports.add(feed);
		owner.resources.sendShowReports(owner.activity, reports);
	}
}
