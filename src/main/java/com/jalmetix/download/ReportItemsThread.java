/*
 * Sends the task's click reports on a separate thread with a temporary Looper. A status "0" report
 * goes first unless the task status is "20" or "40", then a status "11" report is always sent.
 * Both carry the url and the request, ad and menu ids.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ReportItemsThread extends Thread {
	
	final DownloadTask task;
	
	ReportItemsThread(DownloadTask task) {		
		this.task = task;
	}
	
	public void run() {		
		Looper.prepare();
		List<ReportItem> infoList = new ArrayList<ReportItem>();
		ReportItem reportItem = new ReportItem();
		// task.status must not be null here. Status "20" or "40" leaves a single item in the list;
		// any other status gives two.
		if(!task.status.equals("20") && !task.status.equals("40")){
			reportItem.setUrl(task.url);
			reportItem.setStatus("0");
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
