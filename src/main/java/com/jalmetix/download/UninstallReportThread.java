package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.common.service.JZADSetupBC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reports that a downloaded ad app was removed (user operation 2) and drops its record.
 */
public class UninstallReportThread extends Thread {
	private JZADSetupBC receiver;
	private AdDataStore store;
	private StringBuffer packageName;
	private HashMap record;
	private Context context;

	public UninstallReportThread(JZADSetupBC receiver, AdDataStore store, StringBuffer packageName, HashMap record, Context context) {
		this.receiver = receiver;
		this.store = store;
		this.packageName = packageName;
		this.record = record;
		this.context = context;
	}

	@Override
	public void run() {
		ReportItem operation = new ReportItem();
		operation.setEventType("2");
		operation.setPackageName(packageName.toString());
		// Fixed "0" values are sent for the label and both versions.
		operation.setAppLabel("0");
		operation.setVersionName("0");
		operation.setVersionCode("0");
		List operations = new ArrayList();
		operations.add(operation);
		JZADSetupBC.getUtils(receiver).sendUserOperations(context, operations);
		// The record is dropped whether or not the send succeeded; a failed report is already
		// queued by send.
		store.removeRecord((String) record.get("adid"));
	}
}
