package com.ralrino.ui;

/**
 * Jump-configuration reply.
 */
public class EnterLinkResult extends ReportResult {
	/**
	 * Setters only; no field is read in this class.
	 */
	private String code2;
	private String label;
	private int count;

	public void setCode2(String code2) {
		this.code2 = code2;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
