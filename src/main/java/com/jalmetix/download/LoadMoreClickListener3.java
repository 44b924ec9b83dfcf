package com.jalmetix.download;

import android.view.View;

/**
 * The recommend tab's footer: loads the next page.
 */
final class LoadMoreClickListener3 implements View.OnClickListener {
	final RecommendView owner;

	LoadMoreClickListener3(RecommendView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.loadMoreButton.setText("正在加载中. . .");
		owner.loadMoreBar.setVisibility(View.VISIBLE);
		owner.startBackgroundLoad();
	}
}
