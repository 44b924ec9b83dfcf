/*
 * Receives the result codes posted by the page's loader methods and routes them. 11 and -11 report
 * first-page success or failure, and 22 and -22 do the same for later pages; any other code is
 * ignored.
 */
package com.jalmetix.download;

import android.os.Handler;
import android.os.Message;

final class SearchResultHandler extends Handler {
	final SearchResultPage searchResultPage;

	SearchResultHandler(final SearchResultPage searchResultPage) {
		// The no-argument Handler constructor binds to the looper of the thread that constructs
		// the page, so the handle methods run there.
		super();
		this.searchResultPage = searchResultPage;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) {
			this.searchResultPage.handleFirstPageResult("succ");
		}else if (msg.what == -11) {
			this.searchResultPage.handleFirstPageResult("fail");
		}else if (msg.what == 22) {
			this.searchResultPage.handleLoadMoreResult("succ");
		}else if (msg.what == -22) {
			this.searchResultPage.handleLoadMoreResult("fail");
		}
	}
}
