/*
 * Background thread that sends one show report for the first page. The request id comes from
 * firstResult, the ad id field carries the ";"-joined id list built by loadFirstPage, and the menu
 * id is the page's category.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ReportLoadThread extends Thread {
	final SearchResultPage searchResultPage;
	final StringBuffer viewlogs;

	ReportLoadThread(final SearchResultPage searchResultPage, StringBuffer viewlogs) {
		super();
		this.searchResultPage = searchResultPage;
		this.viewlogs = viewlogs;
	}

	public void run() {
		Looper.prepare();
		List <ReportItem> logs =new ArrayList <ReportItem>(); 
		 ReportItem show = new ReportItem();
		  show.setKind("13");
		  show.setStatus("1");
		  show.setReqId(this.searchResultPage.firstResult.getTrackId());
		  show.setAdId(String.valueOf( this.viewlogs));
		  show.setMenuId(this.searchResultPage.categoryId);
		  logs.add(show);
		  this.searchResultPage.helper.sendShowReports(this.searchResultPage.activity,logs);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
