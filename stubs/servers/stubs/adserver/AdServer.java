/*
 * Stand-in for the ad server (AppConfig.baseUrl http://api.example:9090/) that the ad SDK
 * (com.jalmetix) talks to. Not a rebuild of that service: it answers the SDK's requests in the DES envelope
 * (DesEnvelope) from the ads, keys and categories a test puts in its public fields, and records the reports.
 * Answers are {code, msg, tid, reqid, datasize, list[, recom_banner, recom_app]} (com.jalmetix AdApiBase): lists
 * page by PAGE_SIZE with datasize = total, code "101003" when the page is empty. Each answer gets a new short
 * numeric reqid, which the ads it lists carry too. Field values are plain text (not URL-encoded). A client
 * without a push tid sends "0" (PushManager.getPushTid) and is given tid "1".
 */
package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;

public class AdServer {
	public static final String HOST = "api.example";
	public static final int PAGE_SIZE = 10;

	/** Ad objects (adid, appname, appicon, applink ".apk" on the server's own address, itemtype, ...);
	 * an ad's menuid is the menu that lists it (getAdListByMenu), its cateid the category (getCateAdList). */
	public final JSONArray ads = new JSONArray();
	/** Banner and app-recommend ads of a menu (by their menuid), sent beside the menu's list. */
	public final JSONArray banners = new JSONArray();
	public final JSONArray recommends = new JSONArray();
	/** Hot search keys (keyid, key, appicon, slogan, itemtype, menuid). */
	public final JSONArray keys = new JSONArray();
	/** Categories (cateid, catename, cateicon); menuid is the menu they belong to. */
	public final JSONArray categories = new JSONArray();
	/** Push configuration (appid, packname, gaping ms, stime, etime, isPush, push_gaping); the answer adds
	 * starttime = now and nexttime = now + gaping unless set. */
	public final JSONObject pushConfig = new JSONObject();
	/** Push ads (columns of jzad_30_cache_push: adid, appname, appicon, applink, content, ...). */
	public final JSONArray pushAds = new JSONArray();
	/** Click, show and user-operation reports received, in order. */
	public final List<DesEnvelope> reports = Collections.synchronizedList(new ArrayList<>());

	private String failCode;
	private int reqid;

	public AdServer(StubHttpServer http) {
		http.route(HOST, this::handle);
	}

	/** The next answer is this code instead (e.g. "101001" server busy). */
	public synchronized void failNext(String code) {
		failCode = code;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		DesEnvelope req = DesEnvelope.read(ex, false);
		JSONObject res;
		try {
			if (failCode != null) {
				res = new JSONObject().put("code", failCode).put("msg", "服务器繁忙");
				failCode = null;
			} else {
				res = answer(req, new JSONObject().put("code", "100").put("msg", "成功")
						.put("tid", req.bp.optString("tid").matches("0?") ? "1" : req.bp.optString("tid"))
						.put("reqid", String.valueOf(++reqid)));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		DesEnvelope.reply(ex, res);
	}

	private JSONObject answer(DesEnvelope req, JSONObject res) throws JSONException {
		int page = req.page();
		String reqid = res.getString("reqid");
		switch (req.path.replaceFirst("^/adservice/normal/", "")) {
		case "rpt/clickRpt.do":
		case "rpt/showRpt.do":
		case "rpt/termoptRpt2.do":
			reports.add(req);
			return res;
		case "appstore2/ads/getAdListByMenu.do": {
			String menu = req.param("menuid");
			JSONArray banner = with(banners, "menuid", menu, reqid);
			JSONArray recommend = with(recommends, "menuid", menu, reqid);
			list(res, "list", with(ads, "menuid", menu, reqid), page);
			res.put("recom_banner", banner).put("recom_app", recommend);
			if (res.getJSONArray("list").length() > 0) {
				// The SDK's own order: no recommends → 200, else no banners → 300.
				res.put("code", recommend.length() == 0 ? "200" : banner.length() == 0 ? "300" : "100");
			}
			return res;
		}
		case "appstore2/adsearchkey/getDefaultKeys.do":
			return list(res, "list", keys, page);
		case "appstore2/ads/searchAds.do": {
			String word = req.param("keyword").toLowerCase();
			JSONArray found = new JSONArray();
			for (int i = 0; i < ads.length(); i++) {
				String name = ads.getJSONObject(i).optString("appname");
				if (!word.isEmpty() && name.toLowerCase().contains(word)) {
					found.put(copy(ads.getJSONObject(i)).put("reqid", reqid));
				}
			}
			return list(res, "list", found, page);
		}
		case "appstore2/adcate/getMenuAdCategories.do":
			return list(res, "list", with(categories, "menuid", req.param("menuid"), null), page);
		case "appstore2/ads/getCateAdList.do":
			return list(res, "list", with(ads, "cateid", req.param("cateid"), reqid), page);
		case "push/getPushConfig.do": {
			JSONObject config = copy(pushConfig);
			long gap = config.optLong("gaping", 3600000L);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = new Date();
			if (!config.has("starttime")) {
				config.put("starttime", format.format(now));
			}
			if (!config.has("nexttime")) {
				config.put("nexttime", format.format(new Date(now.getTime() + gap)));
			}
			return res.put("list", new JSONArray().put(config));
		}
		case "push/getPushAds.do":
			return list(res, "list", with(pushAds, null, null, reqid), page);
		default:
			return null;
		}
	}

	/** Puts datasize (the total) and the asked page under key; code 101003 when that page is empty. */
	private static JSONObject list(JSONObject res, String key, JSONArray all, int page) throws JSONException {
		JSONArray out = DesEnvelope.page(all, page, PAGE_SIZE);
		if (out.length() == 0) {
			res.put("code", "101003").put("msg", "无列表数据记录");
		}
		return res.put("datasize", String.valueOf(all.length())).put(key, out);
	}

	/** Copies of the items whose key equals value (all when key is null), stamped with reqid if given. */
	private static JSONArray with(JSONArray items, String key, String value, String reqid) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (key == null || item.optString(key).equals(value)) {
				out.put(reqid == null ? item : copy(item).put("reqid", reqid));
			}
		}
		return out;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}
}
