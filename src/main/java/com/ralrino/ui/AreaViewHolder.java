/*
 * Caches one area row's views, found once when AreaListAdapter inflates the row. It is kept as
 * that row's tag for reuse on later binds.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

class AreaViewHolder {

	final AreaListAdapter adapter;
	View root;
	View line;
	ImageView icon;
	TextView nameText;
	TextView dateText;
	UGMarqueeTextView contentText;
	TextView clickText;

	AreaViewHolder(AreaListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
