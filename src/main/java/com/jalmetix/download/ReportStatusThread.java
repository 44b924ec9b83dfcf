/*
 * Reports status "3" for the task on a separate thread by sending one item with the task's url and
 * its ad info's request, ad and menu ids. The call runs inside a Looper that is quit before loop,
 * so the thread then ends.
 */
package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class ReportStatusThread extends Thread {
	
	final DownloadTask task;
	
	ReportStatusThread(DownloadTask task) {		
		this.task = task;
	}
	
	public void run() {		
		Looper.prepare();
		List<ReportItem> infoList = new ArrayList<ReportItem>();
		ReportItem reportItem = new ReportItem();
		reportItem.setUrl(task.url);
		reportItem.setStatus("3");
		reportItem.setReqId(task.adInfo.getReqId());
		reportItem.setAdId(task.adInfo.getAdId());
		reportItem.setMenuId(task.adInfo.getMenuId());
		infoList.add(reportItem);
		task.reporter.sendClickReports(task.context, infoList);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
