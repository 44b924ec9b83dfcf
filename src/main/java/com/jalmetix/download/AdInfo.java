package com.jalmetix.download;

/**
 * One list item: an ad (app), a hot keyword or a category. Its id is the ad id, the keyword id or
 * the category code; its title is the app name, the keyword or the category name.
 */
public class AdInfo {
	private String id;
	private String requestId;
	private String menuId;
	/**
	 * 0 when "itemtype" is missing.
	 */
	private int type;
	private String title;
	private String fileName;
	private String packageName;
	private String icon;
	private String slogan;
	private String link;
	private String size;
	private String star;
	private String score;
	private String versionName;
	private int versionCode;
	/** Row label: 下载, 安装, 打开 or 升级. */
	private String label;

	public String getAdId() {
		return id;
	}

	/**
	 * getId, getCreativeId and getCode all return the same field as getAdId; setAdId sets all of
	 * them.
	 */
	public String getId() {
		return id;
	}

	public String getCreativeId() {
		return id;
	}

	public String getCode() {
		return id;
	}

	public void setAdId(String id) {
		this.id = id;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * getTrackId, getItemId, getCampaignId and getReqId are all the requestId field.
	 */
	public String getTrackId() {
		return requestId;
	}

	public String getItemId() {
		return requestId;
	}

	public String getCampaignId() {
		return requestId;
	}

	public String getReqId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getMenuId() {
		return menuId;
	}

	/**
	 * getCategoryId, getSlotId and getSiteCode all return menuId; for cached items that is the
	 * plain menu id.
	 */
	public String getCategoryId() {
		return menuId;
	}

	public String getSlotId() {
		return menuId;
	}

	public String getSiteCode() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public int getAdType() {
		return type;
	}

	/**
	 * getFormType and getAdSort return the same type as getAdType.
	 */
	public int getFormType() {
		return type;
	}

	public int getAdSort() {
		return type;
	}

	public void setAdType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
