/*
 * Shows keyword strings, one text per row. setItems copies the given list into an internal list,
 * so later changes to the caller's list are not seen until setItems runs again. getView inflates a
 * fresh row on each call instead of reusing convertView. The last row gets the bottom background
 * and every other row the top one.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private LayoutInflater inflater;

	// 当前选中数据的位置
	private int position;

	public SearchKeywordAdapter(Context c, List items) {
		this.context = c;
		setItems(items);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.clear();
		// The argument must be non-null, and its elements must be CharSequence values because
		// getView casts them for setText.
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on first use and kept.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// The layout is looked up by name in the application's package on every call.
		int layoutId = context.getResources().getIdentifier(
				"ux_game_search_listitem", "layout",
				context.getApplicationContext().getPackageName());

		View listView;

		listView = inflater.inflate(layoutId, null);

		((TextView) ResourceHelper.getInstance().findView(context, "ux_game_keywords_text",
				listView)).setText((CharSequence) items.get(position));

		// In a one-item list, position 0 is also the last, so it gets the bottom background.
		if (position == this.getCount() - 1) {
			listView.setBackgroundDrawable(context
					.getResources()
					.getDrawable(
							ResourceHelper.getInstance().getDrawableId(context,
									"ux_game_bg_lv_bootom")));
		} else {
			listView.setBackgroundDrawable(context.getResources().getDrawable(
					ResourceHelper.getInstance().getDrawableId(context, "ux_game_bg_lv_top")));
		}

		return listView;
	}

}
