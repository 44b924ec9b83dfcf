/*
 * Keeps the detail screen's tab labels in step with its pager. On each index change it moves the
 * selected state from the old label to the label tagged on the new page, then passes the index to
 * setMoveLineOffset.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.activity.UGDetailActivity;

public class DetailPageChangeListener extends IndicatorPageListener {

	public DetailPageChangeListener(UGDetailActivity activity, int indicatorLeft, int startShift,
			int flipShift, ImageView indicator,
			TabSelector detailTabClickListener) {
		super(indicatorLeft, startShift, flipShift, indicator);
		this.mActivity = activity;
		this.mDetailTabClickListener = detailTabClickListener;
	}

	@Override
	public void onIndexChanged(int currentItem) {

		// The old label is cleared first, so if the new page has no TextView tag, no label stays
		// selected.
		mDetailTabClickListener.getSelectedView().setSelected(false);
		// currentItem must be a valid index into the activity's page view list, or get throws.
		final View view = (View) UGDetailActivity.getPageViews(mActivity).get(currentItem);
		// Only a TextView tag becomes the new selection; a null or other tag fails instanceof and
		// is skipped.
		if(view.getTag() instanceof TextView){
			final TextView textView = (TextView) view.getTag();
			textView.setSelected(true);
			mDetailTabClickListener.setSelectedView(textView);	
		}

		UGDetailActivity.setMoveLineOffset(mActivity, currentItem);
	}
	
	
	final UGDetailActivity mActivity;
	final TabSelector mDetailTabClickListener;
}
