package com.jalmetix.download;

/**
 * One report record: a click (clickRpt.do), a show (showRpt.do) or a user operation
 * (termoptRpt2.do). Setters of one value under several names write the same field. "type" is the
 * click status of a click report and the show type of a show report when no other setter gave
 * them.
 */
public class ReportItem {
	private String reqId;
	private String adId;
	private String menuId;
	private String kind;
	private String status;
	private String type;
	private String eventType;
	private String packageName;
	private String appLabel;
	private String versionName;
	private String versionCode;
	private String url;

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public String getReqId() {
		return reqId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdIds(String adId) {
		this.adId = adId;
	}

	public void setItemIds(String adId) {
		this.adId = adId;
	}

	public void setRecordIds(String adId) {
		this.adId = adId;
	}

	public void setContent(String adId) {
		this.adId = adId;
	}

	public void setCreativeId(String adId) {
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setSlotId(String menuId) {
		this.menuId = menuId;
	}

	public void setCategoryId(String menuId) {
		this.menuId = menuId;
	}

	public void setSiteCode(String menuId) {
		this.menuId = menuId;
	}

	public void setPageCode(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setClickType(String kind) {
		this.kind = kind;
	}

	public void setShowType(String kind) {
		this.kind = kind;
	}

	public void setSearchType(String kind) {
		this.kind = kind;
	}

	public void setLabel(String kind) {
		this.kind = kind;
	}

	/** The click type or show type. */
	public String getKind() {
		return kind;
	}

	public void setClickAction(String status) {
		this.status = status;
	}

	public void setClickParam(String status) {
		this.status = status;
	}

	public void setShowAction(String status) {
		this.status = status;
	}

	public void setSearchParam(String status) {
		this.status = status;
	}

	public void setAction(String status) {
		this.status = status;
	}

	public void setSource(String status) {
		this.status = status;
	}

	public void setActionType(String status) {
		this.status = status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventType() {
		return eventType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
