/*
 * Scroll listener for the search result list that drives paging and icon loading. onScroll stores
 * the last visible position in the activity. When scrolling stops, the visible range goes to the
 * history store, and the next page is requested if the stored position equals the adapter count
 * and the loading state is 1. Touch scrolls and flings stop the store's loading.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AbsListView;

import com.ralrino.activity.UGSearchActivity;

/**
 * 搜索结果列表上下滚动事件监视器
 */
public class SearchScrollListener implements AbsListView.OnScrollListener {
	final UGSearchActivity activity;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;

	public SearchScrollListener(UGSearchActivity activity) {
		this.activity = activity;
		firstVisibleItem = 0;
		visibleItemCount = 0;
		totalItemCount = 0;
	}

	public void updateVisibleRange() {
		// The start is one below the first visible position; positions 3 to 9 over 8 adapter items
		// give the range 2 to 8.
		int start = UGSearchActivity.getResultListView(activity).getFirstVisiblePosition() - 1;
		int end = UGSearchActivity.getResultListView(activity).getLastVisiblePosition();
		// List positions can run past the adapter's count, so the end is capped at that count.
		if (end >= UGSearchActivity.getResultAdapter(activity).getCount()) {
			end = UGSearchActivity.getResultAdapter(activity).getCount();
		}
		UGSearchActivity.getHistoryStore(activity).setVisibleRange(start, end);
		UGSearchActivity.getHistoryStore(activity).resume();
	}

	/**
	 * 滚动时调用的回调方法
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With first item 10 and 5 visible items, lastItem is 14, which the idle check compares
		// with the adapter count.
		int lastItem = firstVisibleItem + visibleItemCount - 1;
		UGSearchActivity.setScrollPosition(activity, lastItem);
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemCount = UGSearchActivity.getResultAdapter(activity).getCount();

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 闲置状态，加载更多
			updateVisibleRange();
			// The page loads only when the last visible position equals the adapter count, one
			// past the last adapter item (14 items, lastItem 14), and the loading state is 1. The
			// button label and progress view change before the request starts.
			if (UGSearchActivity.getScrollPosition(activity) == itemCount
					&& UGSearchActivity.getLoadingState(activity) == 1) {
				// 侦测是否应该加载下一页并初始化加载视图
				UGSearchActivity.getLoadMoreButton(activity).setText("正在加载中. . .");
				UGSearchActivity.getLoadMoreProgress(activity).setVisibility(
						View.VISIBLE);
				UGSearchActivity.loadNextPage(activity);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 滚动引发的状态
			UGSearchActivity.getHistoryStore(activity).stopLoading();
			break;
		}
	}

}
