package com.ralrino.ui;

/**
 * "Newest" top-list reply: two header marks and one section.
 */
public class NewListResult extends ReportResult {
	/**
	 * A plain holder filled by setters; each getter returns null until its setter has run.
	 */
	private String subtitle;
	private String title;
	private String prevLabel;
	private String nextLabel;
	/**
	 * The single section of entries in the reply.
	 */
	private AppSection sequence;

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPrevLabel(String prevLabel) {
		this.prevLabel = prevLabel;
	}

	public String getPrevLabel() {
		return prevLabel;
	}

	public void setNextLabel(String nextLabel) {
		this.nextLabel = nextLabel;
	}

	public String getNextLabel() {
		return nextLabel;
	}

	public void setSequence(AppSection sequence) {
		this.sequence = sequence;
	}

	public AppSection getSequence() {
		return sequence;
	}
}
