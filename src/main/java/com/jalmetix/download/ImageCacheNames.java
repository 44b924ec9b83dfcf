package com.jalmetix.download;

import java.security.MessageDigest;

/**
 * Names of the on-disk image cache.
 */
public class ImageCacheNames {

	/** A file-safe cache name: the MD5 of the URL in hex. */
	public static String toCacheFileName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
