package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one gift row (ux_game_gift_listview_item).
 */
public class ListViewHolder {
	final GiftAdapter adapter;
	ImageView icon;
	TextView name;
	TextView content;
	TextView explain;
	TextView num;
	TextView code;
	TextView time;
	Button getCodeButton;
	Button copyCodeButton;
	LinearLayout codeLayout;
	LinearLayout timeLayout;
	View line;

	/**
	 * Only the adapter is set here; the view fields stay null until they are assigned.
	 */
	public ListViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
