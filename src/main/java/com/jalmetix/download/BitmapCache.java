/*
 * Shared static map from image URL to a WeakReference of its Bitmap; it is null until assigned,
 * and every shown user checks for that.
 */
package com.jalmetix.download;

import java.util.HashMap;

/*
 * 一些可驻留内存的缓存数据统一定义在这
 */
public class BitmapCache {

	public static HashMap cache;
}
