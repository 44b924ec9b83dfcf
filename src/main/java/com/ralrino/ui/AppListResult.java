package com.ralrino.ui;

import java.util.List;

/**
 * List reply of the game store: app list, banners, today's picks and paging header.
 */
public class AppListResult extends ReportResult {
	private String title;
	private String author;
	private String subtitle;
	private String summary;
	private String date;
	private List<UserProfile> images;
	private List<AppInfo> comments;
	private List<AppInfo> related;
	private AppInfo app;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Same field as getTitle: the list total arrives as the title string and may not be numeric.
	 */
	public String getTotalCount() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setImages(List<UserProfile> images) {
		this.images = images;
	}

	public List<UserProfile> getImages() {
		return images;
	}

	public void setComments(List<AppInfo> comments) {
		this.comments = comments;
	}

	public List<AppInfo> getComments() {
		return comments;
	}

	/**
	 * Returns the same list as getComments.
	 */
	public List<AppInfo> getAppList() {
		return comments;
	}

	public void setRelated(List<AppInfo> related) {
		this.related = related;
	}

	public List<AppInfo> getRelated() {
		return related;
	}

	public void setApp(AppInfo app) {
		this.app = app;
	}

	public AppInfo getApp() {
		return app;
	}
}
