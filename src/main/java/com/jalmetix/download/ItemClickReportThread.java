/*
 * Background thread that sends one click report for a tapped item. It builds a single ReportItem
 * from the item's track, ad and category ids and hands it to the helper's sendClickReports.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ItemClickReportThread extends Thread {
	final SearchResultItemClickListener listener;
	final AdInfo appInfo;

	ItemClickReportThread(final SearchResultItemClickListener listener, AdInfo appInfo) {
		super();
		this.listener = listener;
		this.appInfo = appInfo;
	}

	public void run() {
		Looper.prepare();
		List <ReportItem> logs =new ArrayList <ReportItem>(); 
		ReportItem logItem = new ReportItem();
		logItem.setKind("13");
		// Items of form type 3 get status "111"; every other form type gets "0".
		if(appInfo.getFormType() == 3){
			logItem.setStatus("111");
		}else{
			logItem.setStatus("0");
		}
		  logItem.setReqId(this.appInfo.getTrackId());
		  logItem.setAdId(this.appInfo.getAdId());
		  logItem.setMenuId(this.appInfo.getCategoryId());
		  logs.add(logItem);
		  this.listener.searchResultPage.helper.sendClickReports(this.listener. searchResultPage.activity,logs);
		// The looper is told to quit before loop() runs, so loop() returns after already-due
		// messages are handled and the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
