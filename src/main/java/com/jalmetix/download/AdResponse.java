package com.jalmetix.download;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed server answer or a cache snapshot: result code, total, request id and the lists.
 */
public class AdResponse {
	/**
	 * Kept as text, as the "code" and "datasize" fields arrive.
	 */
	private String code;
	private String message;
	private String total;
	private String requestId;
	/**
	 * Each list starts empty, not null; a setter can still put null in.
	 */
	private List<AdInfo> items = new ArrayList<AdInfo>();
	/** The items that the page shows (types 2, 3, 4 and 22 left out). */
	private List<AdInfo> resultList = new ArrayList<AdInfo>();
	private List<AdInfo> bannerList = new ArrayList<AdInfo>();
	private List<AdInfo> appList = new ArrayList<AdInfo>();

	public String getCode() {
		return code;
	}

	public String getStatusCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotal() {
		return total;
	}

	public String getTotalCount() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * setCount sets the same total as setTotal.
	 */
	public void setCount(String total) {
		this.total = total;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getTrackId() {
		return requestId;
	}

	public String getResultId() {
		return requestId;
	}

	/**
	 * getKeyword returns the request id, the same value as getRequestId.
	 */
	public String getKeyword() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public List<AdInfo> getItems() {
		return items;
	}

	public List<AdInfo> getList() {
		return items;
	}

	public List<AdInfo> getAdList() {
		return items;
	}

	public List<AdInfo> getListItems() {
		return items;
	}

	/**
	 * setItems, setList, setAdList and setListItems all replace the same list.
	 */
	public void setItems(List<AdInfo> items) {
		this.items = items;
	}

	public void setList(List<AdInfo> items) {
		this.items = items;
	}

	public void setAdList(List<AdInfo> items) {
		this.items = items;
	}

	public void setListItems(List<AdInfo> items) {
		this.items = items;
	}

	public List<AdInfo> getResultList() {
		return resultList;
	}

	public List<AdInfo> getVisibleAds() {
		return resultList;
	}

	public List<AdInfo> getFeedList() {
		return resultList;
	}

	public void setResultList(List<AdInfo> resultList) {
		this.resultList = resultList;
	}

	public void setVisibleAds(List<AdInfo> resultList) {
		this.resultList = resultList;
	}

	public void setFeedList(List<AdInfo> resultList) {
		this.resultList = resultList;
	}

	public List<AdInfo> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<AdInfo> bannerList) {
		this.bannerList = bannerList;
	}

	public List<AdInfo> getAppList() {
		return appList;
	}

	public void setAppList(List<AdInfo> appList) {
		this.appList = appList;
	}
}
