/*
 * Opens the full-size image screen when a grid item is clicked. It passes the clicked position and
 * the adapter's whole item list to PushManager.openBigImage, which stores them in BigImageHolder
 * before starting the activity.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击大图触发事件
 */

public class BigImageClickListener implements AdapterView.OnItemClickListener {

	final AdGridAdapter adapter;

	public BigImageClickListener(AdGridAdapter adapter) {

		super();
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		PushManager pushHelper=new PushManager();
		pushHelper.openBigImage(adapter.activity, position, adapter.items);

		
	}

}
