/*
 * Stand-in for the Sina Weibo SDK's Weibo class (sign-in/share service, not rebuilt): keeps the
 * consumer key, redirect URL and access token, and sends requests as plain HTTP through
 * NetworkUtilities.
 */
package com.quadalor.weibo.sinautil;

import android.content.Context;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";
	private static Weibo instance;
	private static String appKey = "";
	private String redirectUrl = "";
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public static String getKey() {
		return appKey;
	}

	/** Keeps the app key; the secret serves no request the stand-in sends. */
	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
	}

	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.getToken() != null && accessToken.getToken().length() > 0;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	/** Sends the request (GET or POST form) with the token and returns the body. */
	public String request(Context context, String url, WeiboParameters params, String method, AccessToken token)
			throws WeiboException {
		if (token != null) {
			params.add("access_token", token.getToken());
		}
		return NetworkUtilities.getInstance().openUrl(url, method, params);
	}
}
