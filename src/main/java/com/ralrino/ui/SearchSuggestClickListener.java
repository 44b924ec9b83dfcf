/*
 * Item click listener for the billboard suggestion list: it takes the clicked item's string from
 * the BillboardAdapter and passes it to the activity's search view as the keyword, with the value
 * 2.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralrino.activity.UGSearchActivity;

/**
 * 搜索提示词点击事件监听器
 */
public class SearchSuggestClickListener implements AdapterView.OnItemClickListener {

	final UGSearchActivity activity;
	final BillboardAdapter adapter;

	public SearchSuggestClickListener(UGSearchActivity activity,
			BillboardAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast needs string items in the adapter; any other item type throws
		// ClassCastException on click.
		String appName = (String)adapter.getItem(position);
		UGSearchActivity.getSearchView(activity).setKeyword(appName, 2);
	}
}
