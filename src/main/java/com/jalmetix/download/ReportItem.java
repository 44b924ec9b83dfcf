package com.jalmetix.download;

/**
 * One report record: a click (clickRpt.do), a show (showRpt.do) or a user operation
 * (termoptRpt2.do). "type" is the click status of a click report when setStatus gave none, and
 * the show type of a show report when setKind gave none.
 */
public class ReportItem {
	private String reqId;
	private String adId;
	private String menuId;
	/**
	 * Sent as the click type of a click report or the show type of a show report; for a show
	 * report a null value gives way to type.
	 */
	private String kind;
	/**
	 * Click status of a click report, or show status of a show report; a click report uses type
	 * when this is null.
	 */
	private String status;
	private String type;
	/**
	 * The next five fields are sent only in user-operation reports; reqId, adId and menuId only in
	 * click and show reports.
	 */
	private String eventType;
	private String packageName;
	private String appLabel;
	private String versionName;
	private String versionCode;
	/**
	 * Added as "url" to a report of any kind, but only when non-null.
	 */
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

	public String getAdId() {
		return adId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	/** The click type or show type. */
	public String getKind() {
		return kind;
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
