package com.jalmetix.download;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends requests to the ad server as an encrypted form POST: key = DES(appid + tag, "23450000"),
 * p = DES({fields, "bp":{common fields}}, tag without its "g"s + "0000"), json = 1 and the page
 * number. The tag is "g" plus a random character of the appid, four times; '+' is sent as '@'.
 */
public class HttpService extends AdApiBase {

	private ResourceInflater utils = new ResourceInflater();

	public HttpService(Context context) {
	}

	@Override
	public String post(Context context, String path, JSONObject fields, String pageNum) throws Exception {
		String appId = utils.getDefaultAppId(context);
		StringBuilder tag = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			tag.append('g').append(appId.charAt((int) (Math.random() * appId.length())));
		}
		JSONObject common = new JSONObject();
		common.put(config.appIdKey, appId);
		common.put(config.methodKey, LocationHolder.key);
		common.put(config.usernameKey, LocationHolder.username);
		common.put(config.tidKey, new PushManager().getPushTid(context));
		common.put(config.osSdkKey, String.valueOf(Build.VERSION.SDK_INT));
		common.put(config.packageNameKey, context.getPackageName());
		fields.put("bp", common);
		String key = DesEncryptor.desBase64Encrypt(appId + tag, config.contactNumber).replace('+', '@');
		String p = DesEncryptor.desBase64Encrypt(fields.toString(), tag.toString().replace("g", "") + "0000").replace('+', '@');
		StringBuilder form = new StringBuilder();
		form.append("key=").append(URLEncoder.encode(key, "UTF-8"));
		form.append("&p=").append(URLEncoder.encode(p, "UTF-8"));
		form.append("&json=1");
		if (pageNum != null) {
			form.append("&pagenum=").append(URLEncoder.encode(pageNum, "UTF-8"));
		}
		utils.log("HttpService", path + " " + fields);
		HttpURLConnection connection = (HttpURLConnection) new URL(config.baseUrl + path).openConnection();
		try {
			connection.setConnectTimeout(config.requestTimeoutMs);
			connection.setReadTimeout(config.requestTimeoutMs);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return readText(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
