/*
 * Scroll listener for the special list that drives paging and icon loading. onScroll stores a
 * last-position value through setLikeCount. When scrolling stops, the visible range goes to the
 * image loader, and the next page is requested if that value equals the adapter count and the
 * request state is 1. Touch scrolls and flings stop the image loader until scrolling is idle
 * again.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AbsListView;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 加载更多时所用的监听器
 */
public class SpecialScrollListener implements AbsListView.OnScrollListener {

	final UGSpeicalActivity activity;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;

	public SpecialScrollListener(UGSpeicalActivity activity) {
		this.activity = activity;
		firstVisibleItem = 0;
		visibleItemCount = 0;
		totalItemCount = 0;
	}

	public void updateVisibleRange() {
		// The start is one below the first visible position; positions 0 to 6 over 5 adapter items
		// give the range -1 to 5.
		int start = UGSpeicalActivity.getListView(activity).getFirstVisiblePosition() - 1;
		int end = UGSpeicalActivity.getListView(activity).getLastVisiblePosition();
		// List positions can run past the adapter's count, so the end is capped at that count.
		if (end >= UGSpeicalActivity.getAdapter(activity).getCount()) {
			end = UGSpeicalActivity.getAdapter(activity).getCount();
		}
		// 请求下载可视范围内的图标
		UGSpeicalActivity.getImageLoader(activity).setVisibleRange(start, end);
		// 请求刷新可视范围内的图标
		UGSpeicalActivity.getImageLoader(activity).resume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The subtraction is 2, not 1: with first item 10 and 5 visible items the stored value is
		// 13.
		int lastItem = firstVisibleItem + visibleItemCount - 2;
		UGSpeicalActivity.setLikeCount(activity, lastItem);
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemCount = UGSpeicalActivity.getAdapter(activity).getCount();

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 刷新可视范围内的可视图
			updateVisibleRange();
			// The page loads only when the stored value equals the adapter count (13 items and
			// value 13) and the request state is 1.
			if (UGSpeicalActivity.getLikeCount(activity) == itemCount
					&& UGSpeicalActivity.getRequestState(activity) == 1) {
				UGSpeicalActivity.getLoadMoreButton(activity).setText("正在加载中. . .");
				UGSpeicalActivity.getLoadMoreProgress(activity).setVisibility(View.VISIBLE);
				UGSpeicalActivity.loadNextPage(activity);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 停止加载可视图
			UGSpeicalActivity.getImageLoader(activity).stopLoading();
			break;
		}
	}
}
