package com.ralrino.ui;

import com.ralrino.activity.UGActInformationActivity;

/**
 * Background thread that asks the activity's data loader for detail data. It takes the list id and
 * page index from the activity's static accessors, and the result goes to the activity's handler.
 */
public class InfoLoadThread extends Thread {
	final UGActInformationActivity activity;
	public InfoLoadThread(UGActInformationActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void run() {
		UGActInformationActivity.getDataLoader(activity).loadDetail(activity.handler, UGActInformationActivity.getListId(activity), UGActInformationActivity.getPageIndex(activity));
	}
}
