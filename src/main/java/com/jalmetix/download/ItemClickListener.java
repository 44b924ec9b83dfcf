/*
 * Handles a tap in the keyword list by starting an ItemLoadThread, so the keyword search runs off
 * the UI thread.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

/***
 * 点击关键词进行搜索
 * 
 *
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPage controller;

	ItemClickListener(SearchPage page) {
		this.controller = page;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The row id, cast to int, indexes dfKeysAdapter rather than the position.
		final AdInfo item = ((AdInfo) controller.dfKeysAdapter.getItem((int) id));
		new ItemLoadThread(this,item).start();
	}
}
