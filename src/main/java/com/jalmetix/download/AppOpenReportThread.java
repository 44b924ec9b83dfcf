package com.jalmetix.download;

import android.content.Context;
import android.os.Looper;

import java.util.List;

/**
 * Sends the open report off the timer thread.
 */
final class AppOpenReportThread extends Thread {
	
	final ProcessCheckCallback owner;
	final Context context;
	final List apps;

	AppOpenReportThread(ProcessCheckCallback processchecker, Context context, List list) {
		owner = processchecker;
		this.context = context;
		apps = list;
	}

	public void run() {
		// The report call may need a Looper on this thread; it is quit before loop(), so the
		// thread ends after reporting.
		Looper.prepare();
		owner.monitor.logger.sendClickReports(context,apps);
		// quitSafely still lets loop() deliver messages that are already due, then loop() returns;
		// delayed messages are dropped.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
