/*
 * Scroll listener that asks an OnLoadMoreListener for more rows when the list comes to rest with
 * its last data row on screen and the footer state set to 1. onScroll records the visible range
 * minus header and footer rows, and onScrollStateChanged compares that with the adapter count when
 * scrolling stops.
 */
package com.ralrino.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class ListLoadMoreScrollListener implements AbsListView.OnScrollListener {

	private ListView listView;
	private int firstVisible = 0;
	private int visibleCount = 0;
	private int totalCount = 0;
	private int lastVisible = 0;
	private BaseAdapter adapter;
	private int extraCount = 0;
	private int footerState;

	private OnLoadMoreListener loadMoreListener;

	public ListLoadMoreScrollListener(ListView listview, BaseAdapter adapter, boolean hasHeader, boolean hasFooter) {
		this.listView = listview;
		this.adapter = adapter;

		// Counts the header and footer rows (0, 1 or 2) that the ListView includes in its
		// positions but the adapter does not.
		extraCount = 0;
		if (hasHeader) {
			extraCount += 1;
		}
		if (hasFooter) {
			extraCount += 1;
		}
	}

	public void refreshPosition() {
		int firstPosition = listView.getFirstVisiblePosition() - 1;
		int lastPosition = listView.getLastVisiblePosition();
		if (lastPosition >= adapter.getCount()) {
			lastPosition = adapter.getCount();
		}
	}

	public void setFooterState(int footerState) {
		this.footerState = footerState;
	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with a header and footer, first visible 8 and 5 visible rows give 8+5-2 = 11,
		// which equals an adapter count of 11 once the footer is on screen.
		lastVisible = firstVisibleItem + visibleItemCount - extraCount;
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		this.totalCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex = adapter.getCount();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			refreshPosition();
			// Both setters must be called first; with the default footer state 0, loading never
			// triggers.
			if (lastVisible == lastIndex && footerState == 1) {
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

}
