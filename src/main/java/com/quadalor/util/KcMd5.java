package com.quadalor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 as lower-case hex of the UTF-8 bytes. */
public class KcMd5 {
	public static String md5(String text) {
		try {
			// null hashes like the empty string.
			byte[] d = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// "%02x" keeps leading zeros, so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
