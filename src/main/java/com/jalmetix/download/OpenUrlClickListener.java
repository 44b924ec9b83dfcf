/*
 * Opens the clicked AppInfo's link URL with an ACTION_VIEW intent and then finishes the adapter's
 * activity; a null item or null link does nothing and leaves the screen open.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * 跳转应用推荐浏器事件
 */

public class OpenUrlClickListener implements AdapterView.OnItemClickListener {

	final AdGridAdapter adapter;

	public OpenUrlClickListener(AdGridAdapter adapter) {

		super();
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Indexes adapter.items directly by position, so the list must match what the adapter
		// shows.
		AppInfo item=(AppInfo) adapter.items.get(position);
		if (item != null && item.getLinkUrl() != null) {

			Uri uri = Uri.parse(item.getLinkUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();

		}
	}

}
