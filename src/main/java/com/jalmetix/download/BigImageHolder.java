package com.jalmetix.download;

import java.util.List;

/**
 * Hands the image list and the start position over to JZADPushBigimgActivity.
 */
public class BigImageHolder {
	private static BigImageHolder instance = new BigImageHolder();
	public List items;
	public int position;

	public static BigImageHolder getInstance() {
		return instance;
	}
}
