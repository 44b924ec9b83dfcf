package com.ralrino.ui;

import java.util.List;

/**
 * Gift list reply (game gifts or the user's gifts).
 */
public class GiftListResult extends ReportResult {
	private String dataSize;
	private List<ReportData> items;

	public void setDataSize(String dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * The title is the dataSize string as received; no other title is kept.
	 */
	public String getTitle() {
		return dataSize;
	}

	public void setItems(List<ReportData> items) {
		this.items = items;
	}

	public List<ReportData> getItems() {
		return items;
	}
}
