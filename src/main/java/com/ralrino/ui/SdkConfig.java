package com.ralrino.ui;

import android.content.Context;

import java.util.List;

/**
 * Process-wide settings: the charset of requests, the detail screen's entry code, the share
 * record and the screenshots handed to the big-image viewer.
 */
public class SdkConfig {
	private static SdkConfig instance;

	/**
	 * Null until set; getChannelCode and getCacheDirectory check for that.
	 */
	public static Context appContext;

	public String charset = "UTF-8";
	// Entry code of the detail screen ("500" home mode, "308" gift tab).
	public String token;
	// Share record sent by ShareReportThread.
	public ProductInfo userInfo;
	// Screenshots (AppInfo with the image url in extra) and the index to start at.
	public List gameList;
	/**
	 * This is the start index into gameList; set it together with the list.
	 */
	public int count;

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}
}
