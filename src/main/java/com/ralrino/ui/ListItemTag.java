/*
 * Pairs a list id and title as a view tag, read by ListItemClickListener when the row is tapped.
 */
package com.ralrino.ui;

class ListItemTag {

	final ChartListAdapter holder;
	String id;
	String title;

	ListItemTag(ChartListAdapter holder) {
		this.holder = holder;
	}

}
