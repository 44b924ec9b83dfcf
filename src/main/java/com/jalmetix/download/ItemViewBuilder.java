package com.jalmetix.download;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Builds one image cell: "bigimgOFdetail" a grid thumbnail, "bigimgOFdetailClick" a full image.
 */
public class ItemViewBuilder {
	private Activity activity;
	private ResourceInflater resHelper = new ResourceInflater();
	private ImageView imageView;

	public ItemViewBuilder(Activity activity) {
		this.activity = activity;
	}

	public View createView(String type) {
		String layout = "bigimgOFdetailClick".equals(type) ? "jzad_30_detail_bigimg_large" : "jzad_30_detail_bigimg_item";
		View view = resHelper.inflateLayout(activity, layout);
		if ("bigimgOFdetailClick".equals(type)) {
			// One full image per gallery page.
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		imageView = (ImageView) resHelper.findView(activity, "jzad_30_detail_bigimg", view);
		return view;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
