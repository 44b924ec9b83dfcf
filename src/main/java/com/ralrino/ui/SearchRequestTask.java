/*
 * Runnable that loads search results through the activity's data loader, reading the keyword,
 * search type and page index from the UGSearchActivity when it runs and passing the UI handler for
 * the replies.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSearchActivity;

/**
 * 搜索请求线程
 */
public class SearchRequestTask implements Runnable {

	final UGSearchActivity activity;

	public SearchRequestTask(UGSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {				
		UGSearchActivity.getDataLoader(activity).loadRecord(
				UGSearchActivity.getUiHandler(activity), UGSearchActivity.getSearchKeyword(activity), UGSearchActivity.getSearchType(activity),
				String.valueOf(UGSearchActivity.getPageIndex(activity)));
	}

}
