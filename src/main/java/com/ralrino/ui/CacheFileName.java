package com.ralrino.ui;

/**
 * Stable cache file names for cache keys (urls or fixed names).
 */
public class CacheFileName {

	public static String toFileName(String key) {
		// Hex hash plus key length, e.g. "abc" gives "17862_3". Keys with equal hash and length
		// share one file.
		return Integer.toHexString(key.hashCode()) + "_" + key.length();
	}
}
