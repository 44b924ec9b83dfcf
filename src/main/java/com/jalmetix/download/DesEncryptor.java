/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using a fixed IV and the key's bytes,
 * and returns the ciphertext as Base64 text. base64Encode is a hand-written encoder over the
 * standard alphabet that also inserts a space after every 60 output characters.
 */
package com.jalmetix.download;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密安全校验类
 */
public class DesEncryptor {

	/**
	 * Shared by every call, so the same key and plaintext always produce the same ciphertext.
	 */
	private static byte[] iv = { (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8 };

	/**
	 * Both strings are converted with the platform default charset via getBytes(), so the same
	 * inputs can give different output where that charset differs; the caller must handle every
	 * JCE exception declared here.
	 */
	public static String desBase64Encrypt(String xmlContent, String key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {

		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		byte[] enc = cipher.doFinal(xmlContent.getBytes());
		return base64Encode(enc);
	}

	private final static char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Works on 24-bit groups: each three input bytes become four six-bit indexes into
	 * base64Alphabet; empty input gives an empty string.
	 */
	private static String base64Encode(byte[] in) {

		String strEnc;
		int lineCounter = 0;
		int j;
		int firstByte;
		int secondByte;
		int thirdByte;
		int sextet;
		int bit24;
		int l = in.length;
		StringBuffer sb = new StringBuffer(l * 3 / 2);
		int i = 0;
		// Full three-byte groups run while i <= l - 3; after the loop, i equals l, l - 1 or l - 2,
		// which selects the tail case below.
		for (j = l - 3; i <= j; i += 3) {

			firstByte = (in[i] & 0xff);
			secondByte = (in[i + 1] & 0xff);
			thirdByte = (in[i + 2] & 0xff);
			bit24 = (firstByte << 16) | (secondByte << 8) | (thirdByte);
			sextet = (bit24 >> 18) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = (bit24 >> 12) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = (bit24 >> 6) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = bit24 & 0x3f;
			sb.append(base64Alphabet[sextet]);
			// After every 15 groups, that is 60 output characters from 45 input bytes, a single
			// space is appended rather than a line break.
			if (++lineCounter >= 15) {

				sb.append(" ");
				lineCounter = 0;
			}
		}
		// Two bytes are left, giving three characters plus one "="; for example, the bytes 0x4D
		// 0x61 give bit24 0x4D6100, sextets 19, 22 and 4, and so "TWE=".
		if (i == l - 2) {

			firstByte = (in[i] & 0xff);
			secondByte = (in[i + 1] & 0xff);
			bit24 = (firstByte << 16) | (secondByte << 8);
			sextet = (bit24 >> 18) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = (bit24 >> 12) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = (bit24 >> 6) & 0x3f;
			sb.append(base64Alphabet[sextet]);

			sb.append("=");
		} else if (i == l - 1) {

			// One byte is left, giving two characters plus "=="; the low four bits of the second
			// sextet are zero.
			firstByte = (in[i] & 0xff);
			bit24 = (firstByte << 16);
			sextet = (bit24 >> 18) & 0x3f;
			sb.append(base64Alphabet[sextet]);
			sextet = (bit24 >> 12) & 0x3f;
			sb.append(base64Alphabet[sextet]);

			sb.append("==");
		}
		strEnc = sb.toString();
		return strEnc;
	}
}
