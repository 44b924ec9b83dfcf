/*
 * Caches an InfoAdapter row's label, title and clickable layout views for reuse.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.TextView;

class InfoViewHolder {
	TextView labelView;
	TextView titleView;
	final InfoAdapter adapter;
	View layoutView;
	
	InfoViewHolder(InfoAdapter adapter) {
		this.adapter = adapter;
	}
}
