/*
 * Thread that requests detail data for one item id through GameStoreApi on behalf of a
 * UGTodayRecomActivity.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGTodayRecomActivity;

/**
 * 请求数据详情
 */
public class RecommendLoadTask extends Thread {

	final UGTodayRecomActivity activity;
	final int id;

	public RecommendLoadTask(UGTodayRecomActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	public void run() {
		ApiRequestBuilder api = new GameStoreApi(activity);
		// Any exception is swallowed with no logging and no callback.
		try {
			// 请求信息
			api.getItemDetail(activity, id);
		} catch (Exception e) {
		}
	}
}
