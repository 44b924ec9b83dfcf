package com.ralrino.ui;

/**
 * A user review. The parser and the screens use two names for some fields: content is the
 * thumbnail text, write time the badge, and the star value (ten times the stars) the color.
 */
public class ReviewInfo {
	private String uid;
	private String userName;
	private String avatarUrl;
	private String thumbnail;
	private String badge;
	private String color;
	private String userPhone;
	private String nickname;

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Paired setters write one field: setUsername/setUserName, setContent/setThumbnail,
	 * setWriteTime/setBadge and setAppStar/setColor. The later call wins.
	 */
	public void setUsername(String userName) {
		this.userName = userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserIcon(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setContent(String content) {
		this.thumbnail = content;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setWriteTime(String writeTime) {
		this.badge = writeTime;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getBadge() {
		return badge;
	}

	public void setAppStar(String appStar) {
		this.color = appStar;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	/**
	 * uid, phone and nickname have setters only.
	 */
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
