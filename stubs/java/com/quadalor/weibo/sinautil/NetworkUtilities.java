/*
 * Stand-in for the Sina Weibo SDK's network helper: URL-encodes parameters and sends plain
 * HttpURLConnection requests.
 */
package com.quadalor.weibo.sinautil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtilities {
	private static NetworkUtilities instance;

	public static synchronized NetworkUtilities getInstance() {
		if (instance == null) {
			instance = new NetworkUtilities();
		}
		return instance;
	}

	/** Takes the header scheme; the token goes as the access_token parameter (Weibo.request). */
	public void setAuthorization(Oauth2AccessTokenHeader header) {
	}

	public String encodeUrl(WeiboParameters params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.values.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	String openUrl(String url, String method, WeiboParameters params) throws WeiboException {
		try {
			String query = encodeUrl(params);
			boolean post = "POST".equalsIgnoreCase(method);
			HttpURLConnection c = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			if (post) {
				c.setDoOutput(true);
				c.setRequestMethod("POST");
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while (in != null && (n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			if (c.getResponseCode() >= 400) {
				throw new WeiboException(body.toString("UTF-8"));
			}
			return body.toString("UTF-8");
		} catch (WeiboException e) {
			throw e;
		} catch (Exception e) {
			throw new WeiboException(e.toString());
		}
	}
}
