/*
 * Sends the task's click reports from a background thread with a short-lived Looper. The first
 * report has status "111" and is skipped when the task status is "20" or "40". A status "11"
 * report always follows. Both carry the url and the request, ad and menu ids.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ReportItemsAltThread extends Thread {
	
	final DownloadTask task;
	
	ReportItemsAltThread(DownloadTask task) {		
		this.task = task;
	}
	
	public void run() {		
		Looper.prepare();
		List<ReportItem> infoList = new ArrayList<ReportItem>();
		ReportItem reportItem = new ReportItem();
		// task.status must not be null here. For "20" or "40" the list holds only the status "11"
		// item; otherwise it holds two items in this order.
		if(!task.status.equals("20") && !task.status.equals("40")){
			reportItem.setUrl(task.url);
			reportItem.setStatus("111");
			reportItem.setReqId(task.adInfo.getReqId());
			reportItem.setAdId(task.adInfo.getAdId());
			reportItem.setMenuId(task.adInfo.getMenuId());
			infoList.add(reportItem);
		}
		ReportItem report_item = new ReportItem();
		report_item.setUrl(task.url);
		report_item.setStatus("11");
		report_item.setReqId(task.adInfo.getReqId());
		report_item.setAdId(task.adInfo.getAdId());
		report_item.setMenuId(task.adInfo.getMenuId());
		infoList.add(report_item);
		task.reporter.sendClickReports(task.context, infoList);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
