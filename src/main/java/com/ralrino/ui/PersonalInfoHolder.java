/*
 * Holds one entry row's views; stored as the row's tag so a recycled row skips the lookups by
 * name.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PersonalInfoHolder {
	ImageView icon;
	TextView name;
	TextView content;
	TextView date;
	View layout;
	final PersonalInfoAdapter adapter;

	PersonalInfoHolder(final PersonalInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
