/*
 * Applies list page results on the handler's thread. Positive codes are successful loads and
 * negative codes are failed ones. 11 and -11 are for the first page, 22 and -22 for later pages,
 * and msg.obj must be an AppListResult or null.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGListActivity;

/**
 * Handler消息处理类；
 *
 */
public class ListHandler extends Handler {
	
	public ListHandler(UGListActivity listActivity) {
		mActivity = listActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		// Even a failed first page result is stored before the error view is shown.
		case -11:		//第一页加载失败
			UGListActivity.setFirstPage(mActivity, (AppListResult) msg.obj);
			UGListActivity.callShowFirstPageError(mActivity);
			break;
		case 11:		//第一页加载成功
			UGListActivity.setFirstPage(mActivity, (AppListResult) msg.obj);
			UGListActivity.callRenderFirstPage(mActivity);
			break;
		case 22:		//第二页加载成功
			UGListActivity.setMorePage(mActivity, (AppListResult) msg.obj);
			UGListActivity.callRenderMorePage(mActivity);
			break;
		case -22:		//第二页加载失败
			UGListActivity.setMorePage(mActivity, (AppListResult) msg.obj);
			// The page index is stepped back by one before rendering, so the next load thread
			// reads the lowered index.
			UGListActivity.decrementPageIndex(mActivity);
			UGListActivity.callRenderMorePage(mActivity);
			break;
		}
		
	}
	
	final UGListActivity mActivity;
}
