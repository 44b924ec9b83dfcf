/*
 * Runnable that resumes the UGSpeicalActivity's image loader, which SpecialScrollListener stops
 * during touch scrolls and flings.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 刷新可视图范围线程
 */
public class RefreshVisibleRangeTask implements Runnable {

	final UGSpeicalActivity activity;

	public RefreshVisibleRangeTask(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	/**
	 * 刷新可视范围内的项
	 */
	@Override
	public void run() {
		UGSpeicalActivity.getImageLoader(activity).resume();
	}
}
