package com.ralrino.ui;

import java.util.List;

/**
 * A titled section of apps in a top list.
 */
public class AppSection {
	private String header;
	private String footer;
	private String label;
	private List<AppInfo> items;

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeader() {
		return header;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	// Flat size: header row, app rows, footer row.
	public int getCount() {
		// Null items still give 2, for the header and footer rows.
		return (items == null ? 0 : items.size()) + 2;
	}

	// Position 0 is the header text, the last position the footer text, the rest the apps.
	public Object getItem(int position) {
		if (position == 0) {
			return header;
		}
		if (position == getCount() - 1) {
			return footer;
		}
		// With null items only positions 0 and 1 exist, so items is never read. Other positions
		// must lie between 1 and getCount() - 2.
		return items.get(position - 1);
	}

	// Rank index of an app row (0 for the first app).
	public int getIndex(int position) {
		// Example: position 1 gives 0. Not range-checked, so position 0 gives -1.
		return position - 1;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setItems(List<AppInfo> items) {
		this.items = items;
	}

	public List<AppInfo> getItems() {
		return items;
	}
}
