/*
 * Static string tests that treat null, empty text and "null" in any case as missing; isValidText
 * also rejects "[]" and "{}", and whitespace-only text passes all three.
 */
package com.jalmetix.download;

/**
 * 字符串校验类
 */

public class StringChecker {

	public static boolean isValidText(String textVal) {

		return !(textVal == null || "".equals(textVal)
				|| "null".equalsIgnoreCase(textVal) || "[]".equals(textVal) || "{}".equals(textVal));
	}

	/**
	 * Both length bounds are inclusive: with min 1 and max 3, "abc" passes and "abcd" fails.
	 */
	public static boolean isLengthInRange(String textVal, int min, int max) {

		return !(textVal == null || "".equals(textVal)
				|| "null".equalsIgnoreCase(textVal) || (textVal.length() > max || textVal.length() < min));
	}

	public static boolean isNonNullText(String textVal) {

		return !(textVal == null || "".equals(textVal) || "null".equalsIgnoreCase(textVal));
	}
}
