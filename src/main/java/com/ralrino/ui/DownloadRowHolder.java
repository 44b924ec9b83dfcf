/*
 * Holds the child views of one download row. They are looked up once when the row is inflated and
 * stored as the row's tag, so recycled rows skip the lookups.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadRowHolder {

	final DownloadManagerAdapter adapter;
	ImageView icon;
	LinearLayout topLayout;
	LinearLayout bottomLayout;
	LinearLayout itemLayout;
	TextView titleView;
	TextView descView;
	ProgressBar progressBar;
	TextView buttonView;
	ImageView arrowView;
	LinearLayout detailLayout;
	LinearLayout deleteLayout;
	View divider;

	DownloadRowHolder(final DownloadManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
