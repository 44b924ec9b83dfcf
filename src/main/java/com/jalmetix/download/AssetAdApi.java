package com.jalmetix.download;

import android.content.Context;

import org.json.JSONObject;

/**
 * Answers each request from the app's assets: path ".../getAdListByMenu.do" reads
 * "jzad/getAdListByMenu.json".
 */
public class AssetAdApi extends AdApiBase {

	public AssetAdApi(Context context) {
	}

	@Override
	public String post(Context context, String path, JSONObject fields, String pageNum) throws Exception {
		// Example: ".../getAdListByMenu.do" gives "getAdListByMenu.json"; fields and pageNum are
		// ignored, so every page gets the same answer.
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", ".json");
		return readText(context.getAssets().open("jzad/" + name));
	}
}
