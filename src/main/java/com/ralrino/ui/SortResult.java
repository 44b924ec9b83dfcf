package com.ralrino.ui;

import java.util.List;

/**
 * Special-topic reply: the topic header and one page of its games.
 */
public class SortResult extends ReportResult {
	private String dataSize;
	private String tid;
	private String reqId;
	private SubjectInfo appInfo;
	private List<AppInfo> items;

	public void setDataSize(String dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * The title read back is the value given to setDataSize; tid and reqId are stored but not read
	 * in this class.
	 */
	public String getTitle() {
		return dataSize;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public void setAppInfo(SubjectInfo appInfo) {
		this.appInfo = appInfo;
	}

	public SubjectInfo getAppInfo() {
		return appInfo;
	}

	public void setItems(List<AppInfo> items) {
		this.items = items;
	}

	public List<AppInfo> getItems() {
		return items;
	}
}
