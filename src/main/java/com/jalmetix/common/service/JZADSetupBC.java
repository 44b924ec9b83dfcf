package com.jalmetix.common.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmetix.v30.AppConfig;
import com.jalmetix.download.AdDataStore;
import com.jalmetix.download.ResourceInflater;
import com.jalmetix.download.DownloadItemHolder;
import com.jalmetix.download.InstallReportThread;
import com.jalmetix.download.ProcessMonitorTimer;
import com.jalmetix.download.StringChecker;
import com.jalmetix.download.UninstallReportThread;

import java.util.HashMap;

/**
 * 监听应用安装与卸载广播，处理对应的广告记录
 */
public class JZADSetupBC extends BroadcastReceiver {

	private ResourceInflater utils = new ResourceInflater();
	private String tag = "JZADSetupBC";

	public static ResourceInflater getUtils(JZADSetupBC receiver) {
		return receiver.utils;
	}

	private void handlePackageChange(Context context, Intent intent, String op) {

		String packageName = intent.getDataString().replaceAll("package:", "");

		StringBuffer sb = new StringBuffer(50);
		sb.append(packageName);

		utils.log(tag, "----------" + sb + "|=" + intent.getAction());

		AdDataStore dh = new AdDataStore(context);

		HashMap adInfo = dh.queryDownloadAd(packageName);

		if (op.equals("added") || op.equals("install")) {

			if (adInfo == null || adInfo.isEmpty()) {
				return;
			}
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			String adid = (String) adInfo.get("adid");

			if (StringChecker.isNonNullText(adid)) {
				notificationManager.cancel(Integer.parseInt(adid));
			}

			dh.updateAdState(adid);
			
			new InstallReportThread(this, dh, sb, adInfo, context).start();
			// 启动安装监听计时器
			DownloadItemHolder done = new DownloadItemHolder(context,
					packageName, 60, (String) adInfo.get("clicktype"));
			ProcessMonitorTimer timer = new ProcessMonitorTimer(context);
			timer.startTimer(done,
					AppConfig.getInstance().loadTimeoutMs);
			return;
		}
		if (op.equals("removed")) {
			if (adInfo != null && !adInfo.isEmpty()) {
				new UninstallReportThread(this, dh, sb, adInfo, context).start();
			}
			return;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			handlePackageChange(context, intent, "added");
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			handlePackageChange(context, intent, "removed");
		} else if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
			// 不处理
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// 不处理
		} else if (Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) {
			// 不处理
		} else if ("android.intent.action.PACKAGE_INSTALL".equals(intent
				.getAction())) {
			handlePackageChange(context, intent, "install");
		}
	}
}
