/*
 * Scroll listener that ties the list's scrolling to image loading and paging. While the user drags
 * or flings, image loading is paused. When scrolling stops, the loader gets the visible range and
 * resumes, and another page is requested if the footer row is in view and no load is running.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
	final SearchResultPage searchResultPage;

	ResultScrollListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}
	
	public void reportVisibleRange() {
		// Example: first visible 3, last visible 12 and 10 adapter items give start 2 and, after
		// the clamp, end 10.
		int start = this.searchResultPage.listView.getFirstVisiblePosition() - 1;
		int end = this.searchResultPage.listView.getLastVisiblePosition();
		if (end  >= this.searchResultPage.adapter.getCount()) {
			end = this.searchResultPage.adapter.getCount();
		}
		this.searchResultPage.imageLoader.setLoadRange(start, end);	
		this.searchResultPage.imageLoader.resumeLoading();
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last row in view, footer included; onScrollStateChanged compares it with
		// the adapter count.
		this.searchResultPage.lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = this.searchResultPage.adapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.reportVisibleRange();
			// With the footer appended after the adapter's rows, the footer's position equals
			// adapter.getCount(). loadState 1 means no load-more thread is running, because
			// FirstPageThread sets 0 and handleLoadMoreResult sets 1 again.
			if (this.searchResultPage.lastVisibleIndex == itemsLastIndex && this.searchResultPage.loadState == 1) {
				this.searchResultPage.loadMoreButton.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d. . .");
				this.searchResultPage.loadMoreBar.setVisibility(View.VISIBLE);
				this.searchResultPage.startLoadMore();
			}
		}else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			this.searchResultPage.imageLoader.pauseLoading();
		}
	}
}
