/*
 * Watches scrolling on the same search list as ScrollListener, but it measures against the keyword
 * adapter dfKeysAdapter and stores the last visible index in spareFlag. Scrolling by touch or
 * fling pauses image loading. When scrolling stops, it resets the load range and resumes loading.
 * If the row one past the keyword items is visible and loadingFlag is 1, it calls startDfKeysLoad.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AbsListView;

/***
 * 滚动上拉加载更多
 * 
 * 
 */
class ScrollLoadListener implements AbsListView.OnScrollListener {
	final SearchPage controller;

	ScrollLoadListener(SearchPage page) {
		this.controller = page;
	}

	public void refreshVisibleRange() {
		// 重新设定可见范围
		int start = controller.searchList.getFirstVisiblePosition() - 1;
		int end = controller.searchList.getLastVisiblePosition();

		if (end >= controller.dfKeysAdapter.getCount()) {
			end = controller.dfKeysAdapter.getCount();
		}
		controller.imageLoader.setLoadRange(start, end);
		controller.imageLoader.resumeLoading();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem 3 with 10 visible rows gives 12.
		controller.spareFlag = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		int fCount = controller.dfKeysAdapter.getCount();
		if (state == SCROLL_STATE_IDLE) {
			// 重新设定活动位置状态
			refreshVisibleRange();
			// With 15 keys, position 15 must be visible, and loadingFlag must be 1; LoadThread
			// clears that flag to 0.
			if (controller.spareFlag == fCount && controller.loadingFlag == 1) {
				controller.loadMoreButton.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d. . .");
				controller.loadMoreProgress.setVisibility(View.VISIBLE);
				controller.startDfKeysLoad();
			}
		} else if (state == SCROLL_STATE_FLING || state == SCROLL_STATE_TOUCH_SCROLL) {
			controller.imageLoader.pauseLoading();
		}
	}

}
