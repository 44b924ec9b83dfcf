package com.jalmetix.download;

import android.view.View;
import android.widget.AbsListView;

/**
 * Recommend tab list: images load for the rows in view once scrolling stops, and the next page
 * loads when the footer (after the banner header and the rows) comes into view.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	final RecommendView owner;

	ListScrollListener(RecommendView owner) {
		this.owner = owner;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.counter = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = owner.adapter.getCount();
		if (scrollState == SCROLL_STATE_IDLE) {
			owner.imageLoader.setLoadRange(view.getFirstVisiblePosition() - 1, Math.min(view.getLastVisiblePosition(), count));
			owner.imageLoader.resumeLoading();
			if (owner.counter == count + 1 && owner.loadState == 1) {
				owner.loadMoreButton.setText("正在加载中. . .");
				owner.loadMoreBar.setVisibility(View.VISIBLE);
				owner.startBackgroundLoad();
			}
		} else {
			owner.imageLoader.pauseLoading();
		}
	}
}
