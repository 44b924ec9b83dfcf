/*
 * Holds one subject card's views; stored as the card's tag so recycled cards skip the lookups by
 * name.
 */
package com.ralrino.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGScoreTextButton;

class SubjectHolder {
	ImageView cover;
	UGScoreTextButton scoreButton;
	TextView title;
	TextView content;
	TextView like;
	TextView dislike;
	final SubjectAdapter adapter;

	SubjectHolder(final SubjectAdapter subjectAdapter) {
		this.adapter = subjectAdapter;
	}
}
