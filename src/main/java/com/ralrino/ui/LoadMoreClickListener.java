/*
 * Requests the next page when the footer button is tapped.
 */
package com.ralrino.ui;

import android.view.View;

//增加手动分页加载监听
class LoadMoreClickListener implements View.OnClickListener {
	final GameListPage owner;
	
	LoadMoreClickListener(GameListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.view.View v) {
		// Taps do nothing once every item is loaded; otherwise the button is locked and shows
		// progress before loadMore.
		if (owner.loadedCount < owner.totalCount) {
			owner.loadMoreButton.setEnabled(false);
			owner.loadMoreButton.setText("正在加载中. . .");
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.loadMore();
		}
	}

}
