/*
 * Finishes the adapter's activity when any item is clicked, whatever its position, so the grid
 * acts as a close control for the detail screen.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * 详情页关闭触发事件
 */

public class CloseClickListener implements AdapterView.OnItemClickListener {

	final AdGridAdapter adapter;

	public CloseClickListener(AdGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		adapter.activity.finish();
	}

}
