package com.jalmetix.download;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.jalmetix.common.service.JZADALMBC;

import java.util.HashMap;
import java.util.List;

/**
 * Collects the packages of the running processes for the receiver, then lets it report them.
 */
public class ProcessMonitorThread extends Thread {
	private JZADALMBC receiver;
	private Context context;
	private ActivityManager activityManager;

	public ProcessMonitorThread(JZADALMBC receiver, Context context, ActivityManager activityManager) {
		this.receiver = receiver;
		this.context = context;
		this.activityManager = activityManager;
	}

	@Override
	public void run() {
		HashMap pending = JZADALMBC.getPendingPackages(receiver);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		for (int i = 0; processes != null && i < processes.size(); i++) {
			String name = processes.get(i).processName;
			// "com.example:remote" runs in package com.example.
			String packageName = name.indexOf(':') < 0 ? name : name.substring(0, name.indexOf(':'));
			pending.put(packageName, packageName);
		}
		receiver.send(context);
	}
}
