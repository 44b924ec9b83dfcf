/*
 * Searches for a tapped keyword off the UI thread: it posts an ItemLoadRunnable through
 * messageHandler to update the views, then runs searchKeyword with the item's title.
 */
package com.jalmetix.download;

import android.os.Looper;

final class ItemLoadThread extends Thread {
	final ItemClickListener outer;
	final AdInfo item;
	ItemLoadThread( ItemClickListener _this, AdInfo _item ){
		outer = _this;
		item = _item;
	}
	@Override
	public void run() {
		Looper.prepare();
		
		outer.controller.messageHandler.postDelayed(new ItemLoadRunnable(this), 1);
		
		String keyword = item.getTitle();
		outer.controller.searchKeyword(keyword);
		
		// Quitting before loop lets loop return once due messages are handled, so the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
