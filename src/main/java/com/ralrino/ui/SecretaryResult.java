package com.ralrino.ui;

import java.util.List;

/**
 * Reply of the store tips ("secretary") list.
 */
public class SecretaryResult extends ReportResult {
	/**
	 * Only title, error (read back as the flag) and options can be read back; the other fields are
	 * only stored.
	 */
	private String value;
	private String placeholder;
	private String helper;
	private String title;
	private String error;
	private String label;
	private String hint;
	private List<AppInfo> options;

	public void setValue(String value) {
		this.value = value;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setHelper(String helper) {
		this.helper = helper;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * The flag read back is the value given to setError.
	 */
	public String getFlag() {
		return error;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setOptions(List<AppInfo> options) {
		this.options = options;
	}

	public List<AppInfo> getOptions() {
		return options;
	}
}
