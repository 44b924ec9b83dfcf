package com.jalmetix.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one click report (status 0) for an ad tapped on the recommend tab (click type 6).
 */
final class ClickReportThread extends Thread {
	final Context context;
	final AdInfo ad;

	ClickReportThread(Context context, AdInfo ad) {
		this.context = context;
		this.ad = ad;
	}

	public void run() {
		ReportItem click = new ReportItem();
		click.setKind("6");
		click.setStatus("0");
		click.setReqId(ad.getRequestId());
		click.setAdId(ad.getAdId());
		click.setMenuId(ad.getMenuId());
		List<ReportItem> clicks = new ArrayList<ReportItem>();
		clicks.add(click);
		new ResourceInflater().sendClickReports(context, clicks);
	}
}
