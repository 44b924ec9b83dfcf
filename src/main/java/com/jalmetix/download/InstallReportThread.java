package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.common.service.JZADSetupBC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reports that a downloaded ad app was installed: a click record of the ad with status 2
 * (0 click, 1 downloaded, 2 installed, 3 opened) and a user operation 1 (install) of the package.
 */
public class InstallReportThread extends Thread {
	private JZADSetupBC receiver;
	private StringBuffer packageName;
	private HashMap record;
	private Context context;

	public InstallReportThread(JZADSetupBC receiver, AdDataStore store, StringBuffer packageName, HashMap record, Context context) {
		this.receiver = receiver;
		this.packageName = packageName;
		this.record = record;
		this.context = context;
	}

	@Override
	public void run() {
		ResourceInflater utils = JZADSetupBC.getUtils(receiver);
		ReportItem click = new ReportItem();
		click.setReqId((String) record.get("reqid"));
		click.setAdId((String) record.get("adid"));
		click.setMenuId((String) record.get("menuid"));
		click.setKind((String) record.get("clicktype"));
		click.setStatus("2");
		List clicks = new ArrayList();
		clicks.add(click);
		utils.sendClickReports(context, clicks);

		ReportItem operation = new ReportItem();
		operation.setEventType("1");
		operation.setPackageName(packageName.toString());
		AppInfo app = (AppInfo) utils.getInstalledApps(context).get(packageName.toString());
		operation.setAppLabel(app == null ? "0" : app.label);
		operation.setVersionName(app == null ? "0" : app.versionName);
		operation.setVersionCode(app == null ? "0" : String.valueOf(app.versionCode));
		List operations = new ArrayList();
		operations.add(operation);
		utils.sendUserOperations(context, operations);
	}
}
