/*
 * Inflates an image view from a named layout and sizes it by a type string. One type gets a
 * full-width gallery size with a tall height, one gets a fixed-size list cell, and any other type
 * gets a shorter full-width gallery size.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;

public class DetailImageFactory {

	/**
	 * Holds the most recently created view; each call replaces it.
	 */
	private ImageView bigImage;
	private ResourceHelper util = ResourceHelper.getInstance();
	private Context context;

	public DetailImageFactory(Activity context) {
		this.context = context;
	}

	public View createDetailImage(String type) {
		bigImage = (ImageView) util.inflateLayout(context,
				"ux_game_detail_bigimg_item");

		// A null type throws here, because equals is called on it.
		if (type.equals("bigimgOFdetailClick")) {
			bigImage.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, util.toPxHeight(context, 800.0F)));
		} else if (type.equals("bigimgOFdetail")) {
			bigImage.setLayoutParams(new AbsListView.LayoutParams(util.toPxWidth(
					context, 203.0F), util.toPxHeight(context, 338.0F)));
		} else {
			bigImage.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, util.toPxHeight(context, 270.0F)));
		}
		return bigImage;
	}

}
