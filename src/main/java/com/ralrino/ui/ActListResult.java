package com.ralrino.ui;

import java.util.List;

/**
 * Activity-center reply: running and past activities.
 */
public class ActListResult extends ReportResult {
	private String title;
	private List<String> items;
	/**
	 * ActivityCenterView builds its header from subItems and its paged list from extras.
	 */
	private List<SimpleInfo> subItems;
	private List<SimpleInfo> extras;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setSubItems(List<SimpleInfo> subItems) {
		this.subItems = subItems;
	}

	public List<SimpleInfo> getSubItems() {
		return subItems;
	}

	public void setExtras(List<SimpleInfo> extras) {
		this.extras = extras;
	}

	public List<SimpleInfo> getExtras() {
		return extras;
	}
}
