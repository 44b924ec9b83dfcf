/*
 * Holds one review row's views; stored as the row's tag so recycled rows skip the lookups by name.
 */
package com.ralrino.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ReviewHolder {
	ImageView avatar;
	TextView username;
	TextView time;
	TextView content;
	RatingBar rating;
	final ReviewAdapter adapter;

	ReviewHolder(ReviewAdapter ReviewAdapter) {
		adapter = ReviewAdapter;
	}
}
