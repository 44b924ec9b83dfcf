/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using the fixed iv array and a key
 * made from the bytes of a key string. The ciphertext is then written as Base64 text by a local
 * encoder. The encoder turns each 3 bytes into 4 characters, pads a trailing 1 or 2 bytes with =
 * signs, and inserts a space after every 60 output characters.
 */
package com.ralrino.ui;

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
 * DES加密算法
 */
public class DesBase64Cipher {
	
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	 
	private static final char[] base64Chars = 
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	/**
	 * DES加密算法
	 * @param srcStr
	 * @param secKeyStr
	 * @return
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encryptDes(String srcStr, String secKeyStr)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {		
		IvParameterSpec paramSpec = new IvParameterSpec(iv);
		// getBytes() encodes both the key string and the plaintext with the platform default
		// charset.
		SecretKeySpec keySpec = new SecretKeySpec(secKeyStr.getBytes(), "DES");		
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);	
		return toBase64(cipher.doFinal(srcStr.getBytes()));
	}
	
	private static String toBase64(final byte[] input) {
		final int inputLength = input.length;
		final StringBuffer buffer = new StringBuffer(inputLength * 3 / 2);
		// 已编码的字节数
		int count = 0;
		// 自上一个空白符以来编码的组数
		int groupCount = 0;
		// 将字节数组中的每3个字节编码为4个可打印字符
		for (int i = 0; i < inputLength - 2; i += 3) {
			// Packs three bytes into a 24-bit number, masking with 0xFF so negative bytes do not
			// sign-extend; each 6-bit slice indexes base64Chars.
			int number = (input[i] & 0xFF) << 16 | (input[i + 1] & 0xFF) << 8 | (input[i + 2] & 0xFF);
			buffer.append(base64Chars[(number >>> 18) & 0x3F]);
			buffer.append(base64Chars[(number >>> 12) & 0x3F]);
			buffer.append(base64Chars[(number >>> 6) & 0x3F]);
			buffer.append(base64Chars[number & 0x3F]);
			// groupCount is tested before it is incremented, so the space follows every 15th
			// group, which is every 60 characters.
			count += 3;
			// 每60个字符编码之后，插入一个空白符
			if (groupCount++ >= 14) {
				groupCount = 0;
				buffer.append(" ");
			}
		}
		// 判断剩余字节数
		int index = count - 0;
		if (index == inputLength - 2) {
			// 剩余2个字节，需要使用1个“=”进行填充
			int number = ((input[index] & 0xFF) << 16) | ((input[index + 1] & 0xFF) << 8);
			buffer.append(base64Chars[(number >>> 18) & 0x3F]);
			buffer.append(base64Chars[(number >>> 12) & 0x3F]);
			buffer.append(base64Chars[(number >>> 6) & 0x3F]);
			buffer.append("=");
		} else if (index == inputLength - 1) {
			// 剩余1个字节，需要使用2个“=”进行填充
			int number = ((input[index] & 0xFF) << 16);
			buffer.append(base64Chars[(number >>> 18) & 0x3F]);
			buffer.append(base64Chars[(number >>> 12) & 0x3F]);
			buffer.append("==");
		}
		return buffer.toString();
	}
	
}
