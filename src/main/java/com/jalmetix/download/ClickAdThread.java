package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.common.service.JZADALMBC;

import java.util.List;

/**
 * Sends the receiver's click records (status 3: an installed ad app is running).
 */
public class ClickAdThread extends Thread {
	private JZADALMBC receiver;
	private Context context;
	private List items;

	public ClickAdThread(JZADALMBC receiver, Context context, List items) {
		this.receiver = receiver;
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		JZADALMBC.getUtils(receiver).sendClickReports(context, items);
	}
}
