package com.jalmetix.download;

import java.util.HashMap;

/**
 * SDK-wide state: the account values every request carries, and the download and carousel maps
 * shared by the pages, the download queue and the timers.
 */
public class LocationHolder {
	public static String appid;
	/** The "m" request parameter. */
	public static String key;
	public static String username;
	/** Task key (ad id) to the time of the last accepted click. */
	public static HashMap clickTimes = new HashMap();
	/** Task key (ad id) to the DownloadItemHolder of a running or paused download. */
	public static HashMap downloadTasks = new HashMap();
	/** Carousel timer id to its GalleryInfo. */
	public static HashMap<String, GalleryInfo> galleries = new HashMap<String, GalleryInfo>();
}
