package com.jalmetix.common.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalmetix.v30.AppConfig;
import com.jalmetix.download.AdDataStore;
import com.jalmetix.download.AdLoadThread;
import com.jalmetix.download.AppInfo;
import com.jalmetix.download.ResourceInflater;
import com.jalmetix.download.ClickAdThread;
import com.jalmetix.download.ProcessMonitorThread;
import com.jalmetix.download.PushScheduler;
import com.jalmetix.download.ReportItem;
import com.jalmetix.download.ShareAdThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 接收开机及定时闹钟广播，调度推送任务并上报待处理包名的记录
 */
public class JZADALMBC extends BroadcastReceiver {
	private String tag = "JZADALMBC";
	private ResourceInflater utils = new ResourceInflater();
	private String bootAction = "android.intent.action.BOOT_COMPLETED";
	private String elitorClockAction = "com.jalmetix.jzadSDK.action.ELITOR_CLOCK";
	private String configClockAction = "com.jalmetix.jzadSDK.action.PUSHAD_CONFIG_CLOCK";
	private String getDataClockAction = "com.jalmetix.jzadSDK.action.PUSHAD_GETDATA_CLOCK";
	private String onlyClockAction = "com.jalmetix.jzadSDK.action.PUSHAD_ONLY_CLOCK";
	/**
	 * 待处理的应用包名
	 */
	private HashMap pendingPackages = new HashMap();

	public static String getTag(JZADALMBC receiver) {
		return receiver.tag;
	}

	public static ResourceInflater getUtils(JZADALMBC receiver) {
		return receiver.utils;
	}

	public static HashMap getPendingPackages(JZADALMBC receiver) {
		return receiver.pendingPackages;
	}

	/**
	 * 开启安装进程监视器
	 */
	public void doJob(Context context, ActivityManager am) {
		new ProcessMonitorThread(this, context, am).start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		utils.log(tag, "============="+intent.getAction()+"===================");
		if (!intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			
				if (intent.getAction().equals(this.bootAction)) {
					utils.log(tag, "-------------------已经开机-------------------");
					new PushScheduler(context).rescheduleLast();
					Intent i = new Intent(elitorClockAction);
					Bundle b = new Bundle();
					b.putString("packname", utils.getPackageName(context));
					i.putExtras(b);
					PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);
					AlarmManager alarmm = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					alarmm.cancel(sender);
					long firstime = System.currentTimeMillis();
					long timer = AppConfig.getInstance().longDelayMs;
					alarmm.setRepeating(AlarmManager.RTC_WAKEUP, firstime, timer,
							sender);
				} else if(intent.getAction().equals(this.elitorClockAction)){
					Bundle b = intent.getExtras();
					if(b != null){
						String packName = b.getString("packname");
						if(packName!=null && packName.equals(utils.getPackageName(context))){
							ActivityManager am = (ActivityManager) context
									.getSystemService(Context.ACTIVITY_SERVICE);
							doJob(context, am);
						}
					}
				} else if(intent.getAction().equals(this.configClockAction)){
					Bundle b = intent.getExtras();
					if(b != null){
						String packName = b.getString("packname");
						if(packName!=null && packName.equals(utils.getPackageName(context))){
							PushScheduler scheduler = new PushScheduler(context);
							scheduler.startConfigThread();
							
						}
					}
				} else if(intent.getAction().equals(this.getDataClockAction)){
					Bundle b = intent.getExtras();
					if(b != null){
						String packName = b.getString("packname");
						if(packName!=null && packName.equals(utils.getPackageName(context))){
							PushScheduler scheduler = new PushScheduler(context);
							scheduler.startLoadThread();
						}
					}
				}else if(intent.getAction().equals(this.onlyClockAction)){
					Bundle b = intent.getExtras();
					if(b != null){
						String packName = b.getString("packname");
						if(packName!=null && packName.equals(utils.getPackageName(context))){
							PushScheduler scheduler = new PushScheduler(context);
							scheduler.rescheduleLast();
						}
					}
				}
		}
	}

	/**
	 * 上报待处理包名的记录，然后启动加载线程
	 * @param context 上下文
	 */
	public void send(Context context) {
		AdDataStore dh = new AdDataStore(context);
		if (pendingPackages != null && !pendingPackages.isEmpty()) {
			List clickItems = new ArrayList();
			List shareItems = new ArrayList();

			HashMap installedMap = utils.getInstalledApps(context);
			Iterator it = pendingPackages.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String packagename = (String) entry.getKey();
				utils.log(tag, "----packagename----" + packagename);

				HashMap map = dh.queryInstallAd(packagename);
				if (map != null && !map.isEmpty()) {
					
					ReportItem share = new ReportItem();
					
					share.setKind((String) map.get("clicktype"));
					share.setStatus("3");
					share.setReqId((String) map.get("reqid"));
					share.setAdId((String) map.get("adid"));
					share.setMenuId((String)map.get("menuid"));
					shareItems.add(share);
					continue;
				}

				AppInfo mapNew = (AppInfo)installedMap.get(packagename);
				ReportItem click=new ReportItem();
				
				click.setEventType("3");
				click.setPackageName(packagename);
				if(mapNew!=null){
					click.setAppLabel(mapNew.label);
					click.setVersionName(mapNew.versionName);
					click.setVersionCode(""+mapNew.versionCode);
				
					clickItems.add(click);
					continue;
				}
				click.setAppLabel("0");
				click.setVersionName("0");
				click.setVersionCode("0");
			}
			if(shareItems!=null&&shareItems.size()>0){
				new ClickAdThread(this, context, shareItems).start();
			}	
			if(clickItems!=null&&clickItems.size()>0){
				new ShareAdThread(this, context, clickItems).start();
			}
			pendingPackages.clear();
			pendingPackages = null;
		}
		new AdLoadThread(this, context).start();
	}
}
