package com.jalmetix.download;

/**
 * One installed app (label and version), one push configuration entry, or one push image (image
 * and link).
 */
public class AppInfo {
	/**
	 * label and the version fields are set directly; the rest use accessors, and none of them
	 * checks ranges.
	 */
	public String label;
	public String versionName;
	public int versionCode;
	private String appId;
	private String packName;
	private long gaping;
	private int startHour;
	private int endHour;
	private String startTime;
	private String nextTime;
	private String imageUrl;
	private String linkUrl;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	/**
	 * Kept as a long; its unit is whatever the caller stores.
	 */
	public long getGaping() {
		return gaping;
	}

	public void setGaping(long gaping) {
		this.gaping = gaping;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
