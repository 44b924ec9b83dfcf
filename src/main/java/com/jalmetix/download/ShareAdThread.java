package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.common.service.JZADALMBC;

import java.util.List;

/**
 * Sends the receiver's user-operation records (operation 3: the app is running).
 */
public class ShareAdThread extends Thread {
	private JZADALMBC receiver;
	private Context context;
	private List items;

	public ShareAdThread(JZADALMBC receiver, Context context, List items) {
		this.receiver = receiver;
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		// Runs on its own thread; send queues any report that fails for resendQueued.
		JZADALMBC.getUtils(receiver).sendUserOperations(context, items);
	}
}
