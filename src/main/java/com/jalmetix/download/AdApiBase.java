package com.jalmetix.download;

import android.content.Context;

import com.jalmetix.v30.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's API. A request is a path under AppConfig.baseUrl, a JSON object of request
 * fields and an optional page number; the answer is JSON with "code", "msg", "reqid", "datasize"
 * and the item arrays "list", "recom_banner" and "recom_app". The subclass carries the request.
 */
public abstract class AdApiBase {

	/**
	 * Every request path and answer key comes from this one shared config.
	 */
	protected AppConfig config = AppConfig.getInstance();

	/** Sends one request and returns the answer's text. */
	public abstract String post(Context context, String path, JSONObject fields, String pageNum) throws Exception;

	/**
	 * A failed post or text that is not JSON throws to the caller; no empty response is returned
	 * in that case.
	 */
	public AdResponse requestAdList(Context context, String menuId, String page) throws Exception {
		return parse(post(context, config.adListUrl, new JSONObject().put("menuid", menuId), page));
	}

	public AdResponse requestSearchDFKeys(Context context, String page) throws Exception {
		return parse(post(context, config.defaultKeysUrl, new JSONObject(), page));
	}

	public AdResponse requestSearchList(Context context, String keyword, String page) throws Exception {
		return parse(post(context, config.searchAdsUrl, new JSONObject().put("keyword", keyword), page));
	}

	public AdResponse requestSortDFKeys(Context context, String menuId, String page) throws Exception {
		return parse(post(context, config.menuAdCategoriesUrl, new JSONObject().put("menuid", menuId), page));
	}

	public AdResponse requestSortList(Context context, String cateId, String page) throws Exception {
		return parse(post(context, config.cateAdListUrl, new JSONObject().put("cateid", cateId), page));
	}

	/** The whole stream as UTF-8 text (an answer's body); closes it. */
	static String readText(InputStream in) throws IOException {
		// Bytes are collected first and decoded once, so a UTF-8 character split across two
		// 4096-byte reads comes out whole.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			body.write(buffer, 0, count);
		}
		in.close();
		return body.toString("UTF-8");
	}

	AdResponse parse(String text) throws JSONException {
		// Text that is not a JSON object throws JSONException; missing top-level strings become ""
		// and missing arrays become empty lists.
		JSONObject json = new JSONObject(text);
		AdResponse response = new AdResponse();
		response.setCode(json.optString("code"));
		response.setMessage(json.optString("msg"));
		response.setRequestId(json.optString("reqid"));
		response.setTotal(json.optString("datasize"));
		response.setItems(parseItems(json.optJSONArray(config.listKey)));
		response.setBannerList(parseItems(json.optJSONArray(config.recomBannerKey)));
		response.setAppList(parseItems(json.optJSONArray(config.recomAppKey)));
		return response;
	}

	/** Ads, hot keywords (keyid, key) and categories (cateid, catename, cateicon) share one bean. */
	private List<AdInfo> parseItems(JSONArray array) throws JSONException {
		List<AdInfo> items = new ArrayList<AdInfo>();
		// A missing or non-array key gives an empty list, never null; an element that is not an
		// object throws.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			AdInfo item = new AdInfo();
			// The first key present wins: "adid" for an ad, else "keyid" for a keyword, else
			// "cateid" for a category; with none of them the id is "".
			item.setAdId(first(o, "adid", "keyid", "cateid"));
			item.setTitle(first(o, "appname", "key", "catename"));
			// Only two keys apply here, so the third is null and first returns "" when both are
			// absent.
			item.setIcon(first(o, "appicon", "cateicon", null));
			item.setRequestId(o.optString("reqid"));
			item.setMenuId(o.optString("menuid"));
			// optInt gives 0 when the key is missing or not numeric.
			item.setAdType(o.optInt("itemtype"));
			item.setSlogan(o.optString("slogan"));
			item.setLink(o.optString("applink"));
			item.setSize(o.optString("appsize"));
			item.setStar(o.optString("appstar"));
			item.setScore(o.optString("score"));
			item.setPackageName(o.optString("apppackagename"));
			item.setVersionName(o.optString("appversion"));
			item.setVersionCode(o.optInt("appcode"));
			items.add(item);
		}
		return items;
	}

	/**
	 * has() is checked instead of relying on optString's "" default, so a key that is present with
	 * an empty value still beats the later keys.
	 */
	private String first(JSONObject o, String a, String b, String c) {
		if (o.has(a)) {
			return o.optString(a);
		}
		if (o.has(b)) {
			return o.optString(b);
		}
		return c == null ? "" : o.optString(c);
	}
}
