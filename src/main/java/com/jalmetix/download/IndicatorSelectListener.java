package com.jalmetix.download;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lights the dot of the selected banner.
 */
final class IndicatorSelectListener implements AdapterView.OnItemSelectedListener {
	final Activity activity;
	final ImageView[] dots;
	private ResourceInflater resources = new ResourceInflater();

	IndicatorSelectListener(Activity activity, ImageView[] dots) {
		this.activity = activity;
		this.dots = dots;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(resources.getDrawableId(activity,
					i == position ? "jzad_30_icon_page_indicator_focused" : "jzad_30_icon_page_indicator"));
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
