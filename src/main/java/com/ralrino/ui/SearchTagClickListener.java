/*
 * Item click listener for the keyword tags that copies the clicked row's text into the search view
 * and passes 2, as SearchSuggestClickListener does.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrino.activity.UGSearchActivity;

/**
 * 搜索关键字点击事件监听器
 */
public class SearchTagClickListener implements AdapterView.OnItemClickListener {

	final UGSearchActivity activity;

	public SearchTagClickListener(UGSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row whose tag is not a TextView is ignored, and instanceof is false for a null tag.
		if (!(view.getTag() instanceof TextView)) {
			return;
		}
		String text = ((TextView) view.getTag()).getText().toString();
		UGSearchActivity.getSearchView(activity).setKeyword(text, 2);
	}
}
