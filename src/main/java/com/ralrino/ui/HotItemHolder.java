/*
 * Holds one hot game row's views, looked up by name once when the row is inflated; getView stores
 * the holder as the row's tag and reads it back when the row is recycled.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

class HotItemHolder {
	ImageView icon;
	TextView name;
	TextView downloads;
	TextView size;
	TextView version;
	Button score;
	UGDownStateButton downloadButton;
	View line;
	TextView newSize;
	TextView slogan;
	Button label;
	final HotGameAdapter adapter;
	View layout;

	HotItemHolder(final HotGameAdapter adapter) {
		this.adapter = adapter;
	}
}
