package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

/**
 * Caches a row's child views so they are looked up only once per inflated row.
 */
class ViewHolder {
	final TodayRecomAdapter adapter;

	// list id
	TextView listId;

	// app icon
	ImageView appIcon;

	// app name
	TextView appName;
	
	//标签
	Button labelButton;

	// download count
	TextView downNum;

	// app size
	TextView appSize;
	
	//新的app size
    TextView appSizeNew;
	
	TextView version;

	Button scoreButton;

	UGDownStateButton downButton;

	TextView slogan;
	
	View root;

	ViewHolder(TodayRecomAdapter adapter) {
		this.adapter = adapter;
	}
}
