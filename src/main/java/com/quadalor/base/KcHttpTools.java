package com.quadalor.base;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Holds the chosen gateway ("host:port") and does plain HTTP GETs. */
public class KcHttpTools {
	private static KcHttpTools instance;
	private final Context context;
	private String uriPrefix;

	private KcHttpTools(Context context) {
		// The application context is held so the singleton does not keep an activity alive.
		this.context = context.getApplicationContext();
		uriPrefix = strip(KcUserConfig.getDataString(this.context, "jkey_url_port"));
	}

	/**
	 * The first caller's context is used; later contexts are ignored.
	 */
	public static synchronized KcHttpTools getInstance(Context context) {
		if (instance == null) {
			instance = new KcHttpTools(context);
		}
		return instance;
	}

	private static String strip(String url) {
		String u = url == null ? "" : url.trim();
		if (u.startsWith("http://")) {
			u = u.substring(7);
		}
		while (u.endsWith("/")) {
			u = u.substring(0, u.length() - 1);
		}
		return u;
	}

	/** Sets the gateway from "http://host:port" and stores it as jkey_url_port. */
	public void setUrl_and_port(String url) {
		uriPrefix = strip(url);
		// Stored with the scheme; the constructor strips it back off.
		KcUserConfig.setData(context, "jkey_url_port", "http://" + uriPrefix);
	}

	/** "host:port" of the gateway, without scheme. */
	public String getUri_prefix() {
		return uriPrefix;
	}

	/** GETs the URL and parses the body as a JSON object; null on any failure. */
	public JSONObject doGetMethod(String url, boolean networkAvailable) {
		if (!networkAvailable) {
			return null;
		}
		try {
			// 10 s each for connect and for read.
			String body = get(url, 10000);
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			CustomLog.i("KcHttpTools", "GET " + url + " failed: " + e);
			return null;
		}
	}

	/** Body of a GET answered with 200, else null. */
	public static String get(String url, int timeoutMs) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		try {
			// Any status but 200 yields null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever the response header says.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
