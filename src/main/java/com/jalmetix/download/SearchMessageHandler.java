package com.jalmetix.download;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the search page's results to the UI thread: 11 search, 22 more results, 33 hot
 * keywords, 44 more keywords; negative codes are failures.
 */
final class SearchMessageHandler extends Handler {
	final SearchPage page;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
	 * built on the UI thread.
	 */
	SearchMessageHandler(SearchPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			page.onSearchResult("succ");
			break;
		case -11:
			page.onSearchResult("fail");
			break;
		case 22:
			page.onMoreResult("succ");
			break;
		case -22:
			page.onMoreResult("fail");
			break;
		case 33:
			// arg1 goes on to the page as text.
			page.onDfKeysResult("succ", msg.arg1 + "");
			break;
		case -33:
			page.onDfKeysResult("fail", msg.arg1 + "");
			break;
		case 44:
			page.onDfKeysMoreResult("succ");
			break;
		case -44:
			page.onDfKeysMoreResult("fail");
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
