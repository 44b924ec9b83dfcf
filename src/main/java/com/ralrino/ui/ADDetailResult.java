package com.ralrino.ui;

import java.util.List;

/**
 * Game detail reply: the app, hot games, gifts and reviews.
 */
public class ADDetailResult extends ReportResult {
	private String title2;
	private String author;
	private String summary;
	/**
	 * Holds AppInfo entries; review entries arrive separately in reviews.
	 */
	private List<AppInfo> comments;
	private AppInfo app;
	/**
	 * Unlike comments, related holds ReportData entries rather than AppInfo.
	 */
	private List<ReportData> related;
	private List<ReviewInfo> reviews;

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public void setComments(List<AppInfo> comments) {
		this.comments = comments;
	}

	public List<AppInfo> getComments() {
		return comments;
	}

	public void setApp(AppInfo app) {
		this.app = app;
	}

	public AppInfo getApp() {
		return app;
	}

	public void setRelated(List<ReportData> related) {
		this.related = related;
	}

	public List<ReportData> getRelated() {
		return related;
	}

	public void setReviews(List<ReviewInfo> reviews) {
		this.reviews = reviews;
	}

	public List<ReviewInfo> getReviews() {
		return reviews;
	}
}
