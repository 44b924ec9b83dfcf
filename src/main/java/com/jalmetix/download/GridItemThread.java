package com.jalmetix.download;

import android.os.Looper;

final class GridItemThread extends Thread {

	final SortGridItemClickListener outer;
	final AdInfo item;

	GridItemThread(SortGridItemClickListener sortGridItemClickListener, AdInfo item) {
		this.outer = sortGridItemClickListener;
		this.item = item;
	}

	/**
	 * Opens the item with its code and title under type "29" and the page keyword.
	 */
	public void run() {
		// Makes this thread able to create Handlers. The looper is quit before Looper.loop(), so
		// this thread ends after opening the item.
		Looper.prepare();
		
		String code = item.getCode();
		String title = item.getTitle();
		outer.page.resources.openItem(outer.page.activity, "29", code, title, outer.page.keyword);
		
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
