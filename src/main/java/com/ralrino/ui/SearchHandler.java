/*
 * Handler for the search screen that dispatches on msg.what to UGSearchActivity methods. Codes 111
 * and -111 cover the suggestion billboard, 22 and -22 a page of search results, and 33 a billboard
 * timestamp to save. Messages with any other what value are ignored.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGSearchActivity;

import java.util.List;

/**
 * 搜索界面的消息处理器
 */
public class SearchHandler extends Handler {

	final UGSearchActivity activity;

	public SearchHandler(UGSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			// 显示搜索提示词榜结果
			BillboardResult result1 = (BillboardResult) msg.obj;
			UGSearchActivity.onBillboardLoaded(activity, result1);
			break;
		case 22:
			AppListResult result = (AppListResult) msg.obj;
			List beanList = result.getComments();
			// The total result count comes from arg2 of the message.
			UGSearchActivity.setTotalCount(activity, msg.arg2);
			// Page 1 replaces the list with these results; every later page is appended through
			// onSearchResult.
			if (UGSearchActivity.getPageIndex(activity) == 1) {
				// 显示搜索结果列表
				UGSearchActivity.showResultList(activity, beanList);
			} else {
				// 将搜索结果列表添加到结果列表后
				UGSearchActivity.onSearchResult(activity, result);
			}
			break;
		case -22:
			// When a later page fails, the page index drops by one so the next load asks for that
			// page again; a failure on page 1 shows the default keywords instead.
			if (UGSearchActivity.getPageIndex(activity) != 1) {
				UGSearchActivity.decrementPageIndex(activity, 1);
				AppListResult listResult = (AppListResult) msg.obj;
				UGSearchActivity.onSearchError(activity, listResult);
			} else {
				// 显示默认关键字
				UGSearchActivity.showDefaultKeywords(activity);
			}
			break;
		case -111:
			// -111 carries no object, so a fixed marker string tells the activity that the
			// billboard is empty.
			UGSearchActivity.handleBillboardResponse(activity, "billboradnull");
			break;
		// 33 carries a SearchResult whose params are saved as the billboard timestamp.
		case 33:
			SearchResult result2 = (SearchResult) msg.obj;
			activity.saveBillboardTimestamp(result2.getParams());
			break;
		}
	}
}
