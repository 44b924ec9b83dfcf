package com.ralrino.ui;

/**
 * A special topic. In the topic list the title holds the id and the icon url the name; in the
 * topic page header (SortResult) the icon url holds the id and the title the name, which the page
 * reads under the AppInfo names getDescription and getSignature.
 */
public class SubjectInfo {
	private String iconUrl;
	private String title;
	private String summary;
	private String subtitle;
	private int progress;
	private int total;
	private int state;
	private String packageName;

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	// Id of the topic page header.
	public String getSubjectId() {
		// Same field as getIconUrl and getDescription: one value read under three names.
		return iconUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * total can only be read back through getDislikeCount.
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	// Topic page header: id, name, icon, slogan, likes and dislikes.
	public String getDescription() {
		return iconUrl;
	}

	public String getSignature() {
		return title;
	}

	public String getReportPath() {
		return summary;
	}

	public String getReportKey() {
		return subtitle;
	}

	/**
	 * Like count of the topic page header, stored through setProgress.
	 */
	public int getFlag() {
		return progress;
	}

	/**
	 * Dislike count, stored through setTotal.
	 */
	public int getDislikeCount() {
		return total;
	}
}
