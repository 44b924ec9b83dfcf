package com.quadalor.item;

/** One ad of a slide slot (JKEY_AD_CONFIG_<slot>). */
public class KcAdConfigItem {
	/**
	 * adid and sortid default to 0 and the text fields to null until their setters run.
	 */
	private int adid;
	private String adpid;
	private String name;
	private String img;
	private String adtype;
	private String url;
	private int sortid;

	public int getAdid() { return adid; }
	public void setAdid(int adid) { this.adid = adid; }
	public String getAdpid() { return adpid; }
	public void setAdpid(String adpid) { this.adpid = adpid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getAdtype() { return adtype; }
	public void setAdtype(String adtype) { this.adtype = adtype; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setSortid(int sortid) { this.sortid = sortid; }
}
