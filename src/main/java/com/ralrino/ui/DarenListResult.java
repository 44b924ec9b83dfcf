package com.ralrino.ui;

import java.util.List;

/**
 * Expert ("daren") list reply.
 */
public class DarenListResult extends ReportResult {
	/**
	 * When numeric, the tag is read as the total item count.
	 */
	private String tag;
	private List<AppSlots> items;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setItems(List<AppSlots> items) {
		this.items = items;
	}

	public List<AppSlots> getItems() {
		return items;
	}
}
