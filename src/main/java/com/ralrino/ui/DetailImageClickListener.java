package com.ralrino.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.activity.UGBigImageActivity;
import com.ralrino.activity.UGDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a screenshot opens the big-image viewer at that image.
 */
public class DetailImageClickListener implements AdapterView.OnItemClickListener {

	public DetailImageClickListener(UGDetailActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies every adapter item, so the viewer gets the whole gallery, not only the tapped
		// image.
		List images = new ArrayList();
		for (int i = 0; i < parent.getAdapter().getCount(); i++) {
			images.add(parent.getAdapter().getItem(i));
		}
		// The list and tapped position travel in SdkConfig singleton fields, not in the Intent.
		// They must be set before the viewer starts.
		SdkConfig.getInstance().gameList = images;
		SdkConfig.getInstance().count = position;
		mActivity.startActivity(new Intent(mActivity, UGBigImageActivity.class));
	}
	
	final UGDetailActivity mActivity;
}
