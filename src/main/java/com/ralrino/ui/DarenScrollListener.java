/*
 * Drives DarenListView's image loader and automatic paging from scroll events. Moving pauses the
 * loader; stopping reports the visible range, resumes the loader and may request the next page.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AbsListView;

class DarenScrollListener implements AbsListView.OnScrollListener {
	final DarenListView owner;
	private int firstVisible;
	private int visibleCount;
	private int totalItems;

	DarenScrollListener(DarenListView owner) {
		this.owner = owner;
		int i = 0;
		this.firstVisible = i;
		this.visibleCount = i;
		this.totalItems = i;
	}

	public void reportVisibleRange() {
		// The range starts one before the first visible position, and its end is clamped to the
		// adapter's count.
		int first = this.owner.listView.getFirstVisiblePosition() - 1;
		int last = this.owner.listView.getLastVisiblePosition();
		int count = this.owner.adapter.getCount();
		if (last >= count) {
			count = this.owner.adapter.getCount();
			last = count;
		}
		this.owner.imageLoader.setVisibleRange(first, last);
		this.owner.imageLoader.resume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.owner.lastVisible = (firstVisibleItem + visibleItemCount - 1);
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		this.totalItems = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int i = this.owner.listView.getAdapter().getCount();
		int j = this.owner.adapter.getCount();
		if (scrollState == SCROLL_STATE_IDLE) {
			reportVisibleRange();
			// The footer sits after the adapter's items, so with 20 items it is position 20.
			// lastVisible equal to the count means the footer is on screen, and the next page
			// loads when idle with items left.
			if ((this.owner.lastVisible == j) && (this.owner.loadState == 1)
					&& (this.owner.loadedCount < this.owner.total)) {
				this.owner.loadMoreButton.setText("正在加载中. . .");
				this.owner.loadMoreBar.setVisibility(View.VISIBLE);
				this.owner.loadNextPage();
			}
		} else {
			if ((scrollState != SCROLL_STATE_FLING) && (scrollState != SCROLL_STATE_TOUCH_SCROLL))
				return;
			this.owner.imageLoader.pause();
		}
	}
}
