package com.ralrino.ui;

/**
 * Code, name, url and extra of a listed user.
 */
public class ItemBase {
	private String code;
	private String name;
	private String url;
	private String extra;

	/**
	 * code has a setter but no getter; name, url and extra can be read back.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}
}
