package com.ralrino.ui;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Feeds the visible range to the item loader and triggers the next page once the last row stops on
 * screen.
 */
class DarenScrollListener implements AbsListView.OnScrollListener {
	final DarenListView owner;
	private int firstVisible;
	private int visibleCount;
	private int totalItems;

	DarenScrollListener(DarenListView paramActivityListView) {
		this.owner = paramActivityListView;
		int i = 0;
		this.firstVisible = i;
		this.visibleCount = i;
		this.totalItems = i;
	}

	public void reportVisibleRange() {
		Object localObject = this.owner.listView;
		// The minus one offsets the header position; the result can be -1 when the top is visible.
		int i = ((ListView) localObject).getFirstVisiblePosition() - 1;
		localObject = this.owner.listView;
		int j = ((ListView) localObject).getLastVisiblePosition();
		localObject = this.owner.adapter;
		int k = ((DarenListAdapter) localObject).getCount();
		// Clamps the end to the adapter count because the footer sits past the last item.
		if (j >= k) {
			k = this.owner.adapter.getCount();
			j = k;
		}
		localObject = this.owner.activityLoader;
		((BitmapLoader) localObject).setVisibleRange(i, j);
		localObject = this.owner.activityLoader;
		((BitmapLoader) localObject).resume();
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
		// Index of the last visible row including headers and footer, compared against the adapter
		// count below.
		this.owner.lastVisible = (paramInt1 + paramInt2 - 1);
		this.firstVisible = paramInt1;
		this.visibleCount = paramInt2;
		this.totalItems = paramInt3;
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		int i = this.owner.listView.getAdapter().getCount();
		int j = this.owner.adapter.getCount();
		if (paramInt == 0) {
			reportVisibleRange();
			// Loads only when idle and with items remaining, so a scroll stop during a fetch does
			// nothing.
			if ((this.owner.lastVisible == j) && (this.owner.loadState == 1)
					&& (this.owner.loadedCount < this.owner.total)) {
				this.owner.loadMoreButton.setText("正在加载中. . .");
				this.owner.loadMoreBar.setVisibility(0);
				this.owner.loadNextPage();
			}
		} else {
			// Fling (2) and touch scroll (1) pause item loading; idle (0) resumes it through
			// reportVisibleRange.
			if ((paramInt != 2) && (paramInt != 1))
				return;
			this.owner.activityLoader.pause();
		}
	}
}
