/*
 * Posts a what=1 message carrying the report id and key to the wap activity's message handler,
 * where WapMessageHandler case 1 reads the same id and rptkey keys on the handler's thread.
 */
package com.ralrino.ui;

import android.os.Bundle;
import android.os.Message;

import com.ralrino.activity.UGWapActivity;

public class ReportThread extends Thread {
	final UGWapActivity activity;
	final int reportId;
	final String rptKey;

	public ReportThread(UGWapActivity activity, int reportId, String rptKey) {
		this.activity = activity;
		this.reportId = reportId;
		this.rptKey = rptKey;
	}

	public void run() {
		Message msg = UGWapActivity.getMessageHandler(activity).obtainMessage();
		msg.what = 1;
		Bundle bl = new Bundle();
		bl.putInt("id", reportId);
		bl.putString("rptkey", rptKey);
		msg.setData(bl);
		UGWapActivity.getMessageHandler(activity).sendMessage(msg);
	}
}
