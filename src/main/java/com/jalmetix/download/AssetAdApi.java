package com.jalmetix.download;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Answers each request from the app's assets: path ".../getAdListByMenu.do" reads
 * "jzad/getAdListByMenu.json".
 */
public class AssetAdApi extends AdApiBase {

	public AssetAdApi(Context context) {
	}

	@Override
	public String post(Context context, String path, JSONObject fields, String pageNum) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", ".json");
		InputStream in = context.getAssets().open("jzad/" + name);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			body.write(buffer, 0, count);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
