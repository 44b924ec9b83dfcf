package com.ralrino.ui;

/**
 * Reply of a gift-code request: the activation code and the codes left.
 */
public class GiftClickResult extends AppListResult {
	private String activCode;
	private String surplus;

	public void setActivCode(String activCode) {
		this.activCode = activCode;
	}

	/**
	 * Returns the activation code; getFooterText returns surplus just as it was received.
	 */
	public String getBadgeText() {
		return activCode;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getFooterText() {
		return surplus;
	}
}
