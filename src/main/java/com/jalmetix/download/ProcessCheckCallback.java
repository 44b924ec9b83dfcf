/*
 * Timer callback that checks whether an installed app has been opened, by looking for a running
 * process whose name equals the item's title, ignoring case. If one is found, it reads the
 * AdDataStore record stored under that name and cancels the notification whose id is the record's
 * adid. It then deletes the record and reports a type 3 item on an AppOpenReportThread. If none is
 * found, it counts down the item's mode field, schedules a fresh 5000 ms check on a new
 * ProcessMonitorTimer while the count stays nonzero, and cancels the current timer.
 */
package com.jalmetix.download;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ProcessCheckCallback implements TimerCallback{
	final ProcessMonitorTimer monitor;

	ProcessCheckCallback(ProcessMonitorTimer processminitortimer) {
		monitor = processminitortimer;
	}

	/**
	 * 程序包查询
	 */
	public void onTimer(String tid,Object obj){
		DownloadItemHolder downloadItem = (DownloadItemHolder)obj;
		
		if(downloadItem!=null){
			Context context = downloadItem.getContext();
			String packagename = downloadItem.getTitle();
			int looptime = downloadItem.getMode();
			
			Boolean isinit = true;
			ActivityManager activityManager = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
			if(procList!=null&&procList.size()>0){
				for(RunningAppProcessInfo appProcess : procList){
					if(packagename.equalsIgnoreCase(appProcess.processName)){
						isinit = false;
						break;
					}
				}
			}
			
			if(!isinit){//应用进程已在运行，说明应用被打开过
				
				AdDataStore dataStore = new AdDataStore(context);
				HashMap<String,String> itemmap = dataStore.getRecord(packagename);
				
				List<ReportItem> activeditems = new ArrayList<ReportItem>();
				if(itemmap!=null){
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE); 
					String adid = itemmap.get("adid");
					if(StringChecker.isNonNullText(adid))
						notificationManager.cancel(Integer.parseInt(adid));
					dataStore.removeRecord(adid);//删除保存的记录

					ReportItem item = new ReportItem();
					item.setKind(downloadItem.getLabel());
					item.setType("3");
					item.setReqId(itemmap.get("reqid"));
					item.setAdId(itemmap.get("adid"));
					item.setMenuId(itemmap.get("menuid"));
					activeditems.add(item);
				}
				
				if(activeditems!=null&&activeditems.size()>0)
					new AppOpenReportThread(this,context,activeditems).start();
			}
			
			if(isinit){//应用未打开，继续轮询
				((DownloadItemHolder)obj).setMode(looptime-1);
				
				if(((DownloadItemHolder)obj).getMode()!=0){//重新启动定时器
					ProcessMonitorTimer timertask = new ProcessMonitorTimer(context);
					timertask.startTimer(((DownloadItemHolder)obj), 5000);
				}
				//关闭当前定时器
				monitor.stopTimer(tid);
			}
		}
	}
	
	
}
