/*
 * Stores each rating bar change on the review activity and refreshes the rating text from the
 * stored value, not from the raw float.
 */
package com.ralrino.ui;

import android.widget.RatingBar;

import com.ralrino.activity.UGUserReviewActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final UGUserReviewActivity activity;

	public RatingChangeListener(UGUserReviewActivity activity) {
		this.activity = activity;
	}

	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The cast truncates, so 3.5 stars is stored as 3.
		UGUserReviewActivity.setRating(activity, (int) rating);
		UGUserReviewActivity.showRatingTextFrom(activity, UGUserReviewActivity.getRating(activity));
	}
}
