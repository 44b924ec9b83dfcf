/*
 * Starts the next page load when the list's scroll listener asks for more, showing progress first.
 */
package com.ralrino.ui;

import android.view.View;

class LoadMoreScrollCallback implements OnLoadMoreListener {
	final GameListPage owner; 
	
	LoadMoreScrollCallback(GameListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		owner.loadMoreButton.setText("正在加载中. . .");
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.loadMore();

	}
}
