/*
 * Runnable that asks the UGSearchActivity's data loader for results for the given text and passes
 * the UI handler so the replies arrive as messages.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSearchActivity;

/**
 * 指定关键字的搜索请求
 */
public class PageLoadTask implements Runnable {

	final UGSearchActivity activity;
	final String text;
	final int page;

	public PageLoadTask(UGSearchActivity activity, String text, int page) {
		this.activity = activity;
		this.text = text;
		this.page = page;

	}

	public void run() {
		// The page field goes in the third argument, and the page index string is read from the
		// activity when the task runs.
		UGSearchActivity.getDataLoader(activity).loadRecord(
				UGSearchActivity.getUiHandler(activity), text, page,
				String.valueOf(UGSearchActivity.getPageIndex(activity)));
	}
}
