package com.ralrino.ui;

import java.util.HashMap;
import java.util.List;

/**
 * Search-suggestion reply: home words and the keyword to pinyin map.
 */
public class SearchResult extends ReportResult {
	private String title;
	private String subtitle;
	private List<String> entries;
	private HashMap<String, String> params;

	/**
	 * Title, subtitle and entries can only be set here; params is the one field that can be read
	 * back.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setEntries(List<String> entries) {
		this.entries = entries;
	}

	/**
	 * Keeps the caller's map itself, so later changes to it show through getParams.
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
