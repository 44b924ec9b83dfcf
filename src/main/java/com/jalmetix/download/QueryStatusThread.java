/*
 * Sends a single click report of type "2" with just the task's ad id, off the calling thread. The
 * thread's Looper is told to quit before loop starts, so the thread finishes.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class QueryStatusThread extends Thread {
	
	final DownloadTask task;
	
	QueryStatusThread(DownloadTask task) {		
		this.task = task;
	}
	
	public void run() {		
		Looper.prepare();
		List<ReportItem> infoList = new ArrayList<ReportItem>();
		ReportItem reportItem = new ReportItem();
		reportItem.setAdId(task.adInfo.getAdId());
		reportItem.setType("2");
		infoList.add(reportItem);
		task.reporter.sendClickReports(task.context, infoList);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
