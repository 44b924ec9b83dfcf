package com.jalmetix.download;

import android.view.View;

/**
 * The recommend tab's footer: loads the next page.
 */
final class RecommendLoadMoreClickListener implements View.OnClickListener {
	final RecommendView owner;

	RecommendLoadMoreClickListener(RecommendView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The footer shows its loading state before the load starts, so it changes at once on tap.
		owner.loadMoreButton.setText("正在加载中. . .");
		owner.loadMoreBar.setVisibility(View.VISIBLE);
		owner.startBackgroundLoad();
	}
}
