package com.ralrino.ui;

import java.util.List;

/**
 * Personal messages reply; the tag is the next request time.
 */
public class PersonalInfoResult extends ReportResult {
	private String tag;
	/**
	 * The messages, each held as a DeviceInfo; null until the parser sets them.
	 */
	private List<DeviceInfo> items;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setItems(List<DeviceInfo> items) {
		this.items = items;
	}

	public List<DeviceInfo> getItems() {
		return items;
	}
}
