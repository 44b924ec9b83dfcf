package com.ralrino.ui;

import java.util.List;

/**
 * Special-topic list reply.
 */
public class SubjectResult extends ReportResult {
	private int count;
	private List<SubjectInfo> items;

	/**
	 * Set apart from items, so count need not match the size of the list.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setItems(List<SubjectInfo> items) {
		this.items = items;
	}

	public List<SubjectInfo> getItems() {
		return items;
	}
}
