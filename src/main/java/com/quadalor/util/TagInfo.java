package com.quadalor.util;

/** An image request: its URL, the list position it belongs to and, once loaded, its data. */
public class TagInfo {
	private String url;
	private int position;
	/**
	 * Null until the data is set.
	 */
	private ImageData imgData;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
	public ImageData getImgData() { return imgData; }
	public void setImgData(ImageData imgData) { this.imgData = imgData; }
}
