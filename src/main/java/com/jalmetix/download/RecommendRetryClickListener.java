/*
 * Handles a click on the error view by starting a RecommendRetryThread, so the first-page request
 * runs off the UI thread.
 */
package com.jalmetix.download;

import android.view.View;

final class RecommendRetryClickListener implements View.OnClickListener {
	final RecommendView owner;
	RecommendRetryClickListener(RecommendView owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		new RecommendRetryThread(this).start();
	}

}
