/*
 * Stores a cell's ImageView in the cell's tag so that recycled cells skip looking it up again.
 */
package com.jalmetix.download;

import android.widget.ImageView;

/**
 * Item View数据显示缓存类
 */

class GridViewHolder {
	
	final AdGridAdapter adapter;
	
	ImageView image;

	GridViewHolder(AdGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
