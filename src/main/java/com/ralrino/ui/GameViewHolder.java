/*
 * Caches a GameAdapter row's views after inflation so later binds skip the lookups; the row keeps
 * it as its tag.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {
	TextView titleView;
	TextView sloganView;
	ImageView imageView;
	TextView buttonView;
	View itemView;
	
	final GameAdapter adapter;
	
	GameViewHolder(GameAdapter adapter) {
		this.adapter = adapter;
	}
}
