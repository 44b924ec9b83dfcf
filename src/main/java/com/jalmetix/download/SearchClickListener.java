/*
 * On click, sets the load-more button to a fixed text, shows its progress view and calls
 * startDfKeysLoad, the same step ScrollLoadListener takes at the list end.
 */
package com.jalmetix.download;

import android.view.View;

/***
 * 加载更多
 * 
 *
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchPage controller;

	SearchClickListener(SearchPage page) {
		this.controller = page;
	}

	public void onClick(View v) {
		// 重置加载更多按钮文字
		controller.loadMoreButton.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d. . .");
		controller.loadMoreProgress.setVisibility(View.VISIBLE);
		controller.startDfKeysLoad();
	}
}
