/*
 * Scroll-triggered load-more callback. It switches the footer to the loading text and shows the
 * progress bar, then asks the page for the next page.
 */
package com.ralrino.ui;

import android.view.View;

final class LoadMoreListener implements OnLoadMoreListener {
	final GiftListPage owner;
	
	LoadMoreListener(GiftListPage owner){
	    this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		owner.loadMoreButton.setText("正在加载中. . .");
		owner.loadProgress.setVisibility(View.VISIBLE);
		owner.loadNextPage();
	}
}
