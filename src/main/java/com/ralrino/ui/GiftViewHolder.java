/*
 * Caches one gift row's views, found once when GiftListAdapter inflates the row, and is kept as
 * that row's tag.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

class GiftViewHolder {

	final GiftListAdapter adapter;
	View root;
	View line;
	ImageView icon;
	TextView nameText;
	UGMarqueeTextView contentText;
	TextView getButton;

	GiftViewHolder(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

}
