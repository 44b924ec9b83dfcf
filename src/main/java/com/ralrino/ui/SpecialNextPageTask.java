/*
 * Thread that runs the same steps as SpecialDataTask: when it runs, it reads the key id, page
 * index and helpers from the UGSpeicalActivity and calls the stat helper's loadPage with them.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 数据请求线程
 */
public class SpecialNextPageTask extends Thread {

	final UGSpeicalActivity activity;
	
	public SpecialNextPageTask(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A key id of -1 becomes null; a key id of 42 becomes "42".
		String itemId = (UGSpeicalActivity.getKeyId(activity) != -1) ? String.valueOf(UGSpeicalActivity.getKeyId(activity)) : null;
		UGSpeicalActivity.getStatHelper(activity).loadPage(
				UGSpeicalActivity.getRecomData(activity),
				itemId,
				UGSpeicalActivity.getPageIndex(activity),
				UGSpeicalActivity.getDownloadHelper(activity),
				UGSpeicalActivity.getHandler(activity));
	}

}
