/*
 * On a grid tap, takes the AdInfo at the row id from the page's current result list and opens it
 * on a GridItemThread.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

final class SortGridItemClickListener implements AdapterView.OnItemClickListener {
	final SortPage page;

	SortGridItemClickListener(SortPage page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> adapter, View port, int position, long arg) {
		final AdInfo item = (AdInfo) page.result.getList().get((int) arg);
		new GridItemThread(this, item).start();
	}

}
