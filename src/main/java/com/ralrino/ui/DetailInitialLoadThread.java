/*
 * Runs the detail page's initial loadOrder call off the UI thread, taking the requester, app info
 * and UI handler from UGDetailActivity's static accessors.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

/**
 * 详情页数据加载线程
 * 
 */
public class DetailInitialLoadThread extends Thread {
	final UGDetailActivity activity;
	
	public DetailInitialLoadThread(UGDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		UGDetailActivity.getRequester(activity).loadOrder(activity, 
				UGDetailActivity.getAppInfo(activity),
				UGDetailActivity.getUiHandler(activity));
	}

}
