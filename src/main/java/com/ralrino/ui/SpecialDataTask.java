/*
 * Thread that loads a page of data for the UGSpeicalActivity through its stat helper, passing the
 * recom data, item id, page index, download helper and handler, so the results come back as
 * handler messages.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 数据请求线程
 */
public class SpecialDataTask extends Thread {

	final UGSpeicalActivity activity;

	public SpecialDataTask(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A key id of -1 is sent as a null item id; any other id is sent as its decimal string.
		String itemId = (UGSpeicalActivity.getKeyId(activity) != -1) ? String.valueOf(UGSpeicalActivity.getKeyId(activity)) : null;
		UGSpeicalActivity.getStatHelper(activity).loadPage(
				UGSpeicalActivity.getRecomData(activity),
				itemId,
				UGSpeicalActivity.getPageIndex(activity),
				UGSpeicalActivity.getDownloadHelper(activity),
				UGSpeicalActivity.getHandler(activity));
	}

}
