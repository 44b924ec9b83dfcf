/*
 * Holds one chart row's views, found once, so an adapter can refill a recycled row. The views are
 * an icon, seven text fields, a download-state button and two plain buttons.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

class AppItemHolder {

	final ChartListAdapter holder;
	View root;
	ImageView icon;
	TextView statusText;
	TextView nameText;
	TextView titleText;
	TextView sizeText;
	TextView dateText;
	TextView contentText;
	TextView tagText;
	UGDownStateButton downloadButton;
	Button actionButton;
	Button secondButton;

	AppItemHolder(ChartListAdapter holder) {
		this.holder = holder;
	}
}
