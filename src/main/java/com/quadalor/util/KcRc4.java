package com.quadalor.util;

import java.nio.charset.StandardCharsets;

/** RC4 over UTF-8 text; the text form of cipher bytes is lower-case hex. */
public class KcRc4 {
	public static byte[] rc4(byte[] data, String key) {
		// The key needs at least one UTF-8 byte, since i % k.length divides by the key length.
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		byte[] out = new byte[data.length];
		// The keystream restarts on every call, so the same key both encrypts and decrypts. The
		// output length equals the input length.
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	/** Encrypts the text and returns the cipher bytes as hex. */
	public static String encry_RC4_string(String data, String key) {
		byte[] c = rc4(data.getBytes(StandardCharsets.UTF_8), key);
		StringBuilder sb = new StringBuilder();
		for (byte b : c) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Decrypts hex cipher text back to the plain text. */
	public static String decry_RC4(String data, String key) {
		if (data == null) {
			return null;
		}
		// An odd length drops the last character. A non-hex pair throws NumberFormatException.
		byte[] c = new byte[data.length() / 2];
		for (int i = 0; i < c.length; i++) {
			c[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
		}
		return decry_RC4(c, key);
	}

	/** Decrypts raw cipher bytes to text. */
	public static String decry_RC4(byte[] data, String key) {
		return new String(rc4(data, key), StandardCharsets.UTF_8);
	}
}
