package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.common.service.JZADALMBC;

/**
 * Sends again the reports that were queued because they could not be sent.
 */
public class AdLoadThread extends Thread {
	private JZADALMBC receiver;
	private Context context;

	public AdLoadThread(JZADALMBC receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		// The resend runs on this thread; the constructor only stores its arguments.
		JZADALMBC.getUtils(receiver).resendQueued(context);
	}
}
