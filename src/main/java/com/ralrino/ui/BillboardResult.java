package com.ralrino.ui;

import java.util.List;

/**
 * Hot search words ("billborad") with the board title.
 */
public class BillboardResult extends ReportResult {
	private String label;
	private List<String> items;
	private String key;
	private String hint;

	public void setLabel(String label) {
		this.label = label;
	}

	public String getBillboardName() {
		return label;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public List<String> getKeywords() {
		return items;
	}

	/**
	 * Returns the same list as getKeywords. There is no separate home-words field.
	 */
	public List<String> getHomeWords() {
		return items;
	}

	/**
	 * key and hint are only stored. This class offers no getters for them.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
