/*
 * Stand-in for the game store server (host api.gamestore.example) that the game center
 * (com.ralrino) talks to. Not a rebuild of that service: it answers the game center's requests in the DES
 * envelope (DesEnvelope) from the data a test puts in its public fields, and records the reports.
 * Data is held as the client reads it ("wire form": text fields the client URL-decodes are stored URL-encoded).
 * Lists page by PAGE_SIZE with datasize = total; a successful answer carries code "100", msg, tid and reqid.
 * Containers (subjects, rank sections, the online tab) hold their games inline under "apps". APKs and images
 * are files of the StubHttpServer (serveFile), so applink/appicon point at its own address.
 */
package stubs.gamestore;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;

public class GameStoreServer {
	public static final String HOST = "api.gamestore.example";
	public static final int PAGE_SIZE = 10;

	/** App objects (gameid, appname, applink, appicon, ...): the home list, search, detail. */
	public final JSONArray games = new JSONArray();
	/** Home banners ("lunbo": clicktype, img, clickresult, name, picid, rptkey). */
	public final JSONArray banners = new JSONArray();
	/** "Today's recommendations" (app objects). */
	public final JSONArray todayGames = new JSONArray();
	/** Gifts (giftid, gameid, name, content, ...) with "codes": the codes to hand out; surplus = codes left. */
	public final JSONArray gifts = new JSONArray();
	/** Topics (id, name, icon, slogan, love, dislove, marktype, markstr) with their "apps". */
	public final JSONArray subjects = new JSONArray();
	/** Running (act_hot) and past (act_history, paged) activities: name, id, icon, wap_link, slogan. */
	public final JSONArray hotActivities = new JSONArray();
	public final JSONArray pastActivities = new JSONArray();
	/** Rank tabs by tabid: {leftmark, rightmark, content: section} or {popchart, content: [sections]};
	 * a section is {id, name, showmore, apps}; getRankingGameList pages the section whose id is rankid. */
	public final JSONObject rankTabs = new JSONObject();
	/** Experts ("p_user": uid, username, usericon, userphone, apps). */
	public final JSONArray users = new JSONArray();
	/** The online tab: act, gift, game, advert objects and its "apps". */
	public final JSONObject online = new JSONObject();
	/** Information items ("infomation": id, name, markstr, clicktype, clickresult). */
	public final JSONArray informations = new JSONArray();
	/** New-server entries ("arealist": id, gameid, rptkey, name, img, date, content). */
	public final JSONArray areas = new JSONArray();
	/** Search billboard words and keyword/pinyin pairs ({keyword, py}). */
	public final JSONArray billboard = new JSONArray();
	public final JSONArray keywords = new JSONArray();
	/** Personal messages (id, name, marktype, content, clickresult, time "yyyy-MM-dd HH:mm:ss"). */
	public final JSONArray messages = new JSONArray();
	/** Reviews, oldest first (adid, uid, username, usericon, userphone, content, writetime, appstar: ten times the stars). */
	public final JSONArray reviews = new JSONArray();
	public String billboardName = "风云榜";
	public String kefu = "";
	/** Reports, feedback and shares received, in order. */
	public final List<DesEnvelope> reports = Collections.synchronizedList(new ArrayList<>());

	/** Gifts handed out, with their activcode ("my gifts"). */
	public final JSONArray userGifts = new JSONArray();
	private String failCode;
	private int reqid;

	public GameStoreServer(StubHttpServer http) {
		http.route(HOST, this::handle);
	}

	/** While set (not null), every answer is this error code instead. */
	public synchronized void failWith(String code) {
		failCode = code;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		DesEnvelope req = DesEnvelope.read(ex, true);
		JSONObject res;
		try {
			if (failCode != null) {
				res = new JSONObject().put("code", failCode).put("msg", "服务器繁忙");
			} else {
				res = answer(req, new JSONObject().put("code", "100").put("msg", "成功")
						.put("tid", req.bp.optString("tid").isEmpty() ? "1" : req.bp.optString("tid"))
						.put("reqid", String.valueOf(++reqid)));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		DesEnvelope.reply(ex, res);
	}

	private JSONObject answer(DesEnvelope req, JSONObject res) throws JSONException {
		int page = req.page();
		String path = req.path.replaceFirst("^/gamestore/v7/", "");
		if (path.startsWith("rpt/") || path.equals("/share/addShare.do") || path.equals("feedback/feedbackRpt.do")) {
			reports.add(req);
			if (path.equals("rpt/chooseSubjectRpt.do")) {
				JSONObject subject = find(subjects, "id", req.param("subjectid"));
				if (subject != null) {
					String vote = "1".equals(req.param("result")) ? "love" : "dislove";
					subject.put(vote, subject.optInt(vote) + 1);
				}
			}
			return res;
		}
		switch (path) {
		case "home/index.do":
			if (page == 1) {
				res.put("lunbo", banners).put("apps_today", todayGames);
			}
			return list(res, "apps", games, page);
		case "gamedetail/getGameDetail.do": {
			JSONObject game = find(games, "gameid", req.param("adid"));
			if (game == null) {
				return res.put("code", "101003").put("msg", "无此游戏");
			}
			JSONObject app = copy(game);
			for (String text : new String[] {"tariff", "content", "appshare", "imageurl", "activities", "activitiescontent"}) {
				app.put(text, game.optString(text));
			}
			stars(app, game.optString("gameid"));
			JSONArray hot = new JSONArray();
			JSONArray pecks = new JSONArray();
			for (int i = 0; i < games.length(); i++) {
				if (games.getJSONObject(i) != game) {
					hot.put(games.getJSONObject(i));
				}
			}
			for (int i = 0; i < gifts.length(); i++) {
				if (gifts.getJSONObject(i).optString("gameid").equals(game.optString("gameid"))) {
					pecks.put(gift(gifts.getJSONObject(i)).put("adid", game.optString("gameid")));
				}
			}
			app.put("p_peck", pecks).put("p_review", DesEnvelope.page(reviewsOf(game.optString("gameid")), 1, PAGE_SIZE));
			return res.put("app", app).put("apps", hot);
		}
		case "gamedetail/getGameComments.do":
			return list(res, "p_review", reviewsOf(req.param("adid")), page);
		case "gamedetail/submitComment.do": {
			String stars = req.param("starscore");
			reviews.put(new JSONObject().put("adid", req.param("adid")).put("uid", req.bp.optString("username"))
					.put("username", encode(req.bp.optString("username"))).put("usericon", "")
					.put("userphone", req.bp.optString("mobile")).put("content", encode(req.param("content")))
					.put("writetime", now()).put("appstar", String.valueOf(10 * (stars.isEmpty() ? 0 : Integer.parseInt(stars)))));
			return stars(res, req.param("adid"));
		}
		case "gift/getGiftCode.do": {
			JSONObject gift = find(gifts, "giftid", req.param("giftid"));
			JSONArray codes = gift == null ? null : gift.optJSONArray("codes");
			if (codes == null || codes.length() == 0) {
				return res.put("code", "101003").put("msg", "礼包已领完");
			}
			String code = codes.getString(0);
			gift.put("codes", rest(codes));
			userGifts.put(gift(gift).put("activcode", code));
			return res.put("activcode", code).put("surplus", String.valueOf(codes.length() - 1));
		}
		case "gift/getGameGiftList.do": {
			JSONArray all = new JSONArray();
			for (int i = 0; i < gifts.length(); i++) {
				all.put(gift(gifts.getJSONObject(i)));
			}
			return list(res, "p_peck", all, page);
		}
		case "gift/getUserGameGiftList.do":
			return list(res, "p_peck", userGifts, page);
		case "subject/getSubjectList.do": {
			JSONArray all = new JSONArray();
			for (int i = 0; i < subjects.length(); i++) {
				JSONObject subject = copy(subjects.getJSONObject(i));
				subject.remove("apps");
				all.put(subject);
			}
			return list(res, "subjects", all, page);
		}
		case "subject/getSubjectGameList.do": {
			JSONObject subject = find(subjects, "id", req.param("subjectid"));
			if (subject == null) {
				return res.put("code", "101003").put("msg", "无此专题");
			}
			res.put("subjectid", subject.optString("id")).put("name", subject.optString("name"))
					.put("icon", subject.optString("icon")).put("slogan", subject.optString("slogan"))
					.put("like", subject.optInt("love")).put("dislike", subject.optInt("dislove"));
			return list(res, "apps", apps(subject), page);
		}
		case "activity/getWapActivityList.do":
			return list(res.put("act_hot", hotActivities), "act_history", pastActivities, page);
		case "ranklist/getNewTabRankingList.do":
		case "ranklist/getPopTabRankingList.do": {
			JSONObject tab = rankTabs.optJSONObject(req.param("tabid"));
			if (tab == null) {
				return res.put("code", "101003").put("msg", "无此榜单");
			}
			for (Iterator<String> it = tab.keys(); it.hasNext(); ) {
				String name = it.next();
				res.put(name, tab.get(name));
			}
			return res;
		}
		case "gamelist/getRankingGameList.do": {
			JSONObject section = section(req.param("rankid"));
			if (section == null) {
				return res.put("code", "101003").put("msg", "无此榜单");
			}
			return list(res.put("title", section.optString("name")), "apps", apps(section), page);
		}
		case "doyen/getDoyen.do":
			return list(res, "p_user", users, page);
		case "gamelist/getOnlineGameList.do":
			for (String name : new String[] {"act", "gift", "game", "advert"}) {
				res.putOpt(name, online.optJSONObject(name));
			}
			return list(res, "apps", apps(online), page);
		case "information/getInformationList.do":
			return list(res, "infomation", informations, page);
		case "gameserver/getGameNewServerList.do":
			return list(res, "arealist", areas, page);
		case "gamesearch/getGameSearchKeywords.do":
			return res.put("name", encode(billboardName)).put("billborad", billboard);
		case "gamesearch/getGameSearchLenovo.do":
			return res.put("keywords", keywords);
		case "gamesearch/searchGameList.do": {
			String word = req.param("searchcontent").toLowerCase();
			JSONArray found = new JSONArray();
			for (int i = 0; i < games.length(); i++) {
				String name = URLDecoder.decode(games.getJSONObject(i).optString("appname"), StandardCharsets.UTF_8);
				if (!word.isEmpty() && name.toLowerCase().contains(word)) {
					found.put(games.getJSONObject(i));
				}
			}
			return list(res, "apps", found, page);
		}
		case "message/getNewMessageList.do": {
			String last = req.param("lastreqtime");
			String latest = "";
			JSONArray fresh = new JSONArray();
			for (int i = 0; i < messages.length(); i++) {
				String time = messages.getJSONObject(i).optString("time");
				if (time.compareTo(last) > 0) {
					fresh.put(messages.getJSONObject(i));
				}
				latest = time.compareTo(latest) > 0 ? time : latest;
			}
			return res.put("date", latest).put("personalinfos", fresh);
		}
		case "feedback/getKefuInfo.do":
			return res.put("kefu", kefu);
		default:
			return null;
		}
	}

	/** Puts datasize (the total) and the asked page of all under key. */
	private static JSONObject list(JSONObject res, String key, JSONArray all, int page) throws JSONException {
		return res.put("datasize", String.valueOf(all.length())).put(key, DesEnvelope.page(all, page, PAGE_SIZE));
	}

	private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray apps(JSONObject container) {
		JSONArray apps = container.optJSONArray("apps");
		return apps == null ? new JSONArray() : apps;
	}

	/** The rank section with this id, in any tab. */
	private JSONObject section(String id) throws JSONException {
		for (Iterator<String> it = rankTabs.keys(); it.hasNext(); ) {
			Object content = rankTabs.getJSONObject(it.next()).opt("content");
			JSONArray sections = content instanceof JSONArray ? (JSONArray) content : new JSONArray();
			if (content instanceof JSONObject) {
				sections.put(content);
			}
			JSONObject found = find(sections, "id", id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A gift as listed: without its codes, surplus = codes left, activcode = the code handed out ("" if none). */
	private JSONObject gift(JSONObject gift) throws JSONException {
		JSONObject out = copy(gift);
		out.remove("codes");
		JSONArray codes = gift.optJSONArray("codes");
		JSONObject mine = find(userGifts, "giftid", gift.optString("giftid"));
		return out.put("surplus", String.valueOf(codes == null ? 0 : codes.length()))
				.put("activcode", mine == null ? "" : mine.optString("activcode"));
	}

	/** The reviews of a game, newest first. */
	private JSONArray reviewsOf(String adid) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = reviews.length() - 1; i >= 0; i--) {
			if (reviews.getJSONObject(i).optString("adid").equals(adid)) {
				out.put(reviews.getJSONObject(i));
			}
		}
		return out;
	}

	/** Puts the star shares (percent per star count), starscore (rounded mean stars) and starpeople of a game. */
	private JSONObject stars(JSONObject to, String adid) throws JSONException {
		JSONArray list = reviewsOf(adid);
		int[] count = new int[6];
		int sum = 0;
		for (int i = 0; i < list.length(); i++) {
			int star = (int) Math.round(list.getJSONObject(i).optDouble("appstar", 0) / 10);
			star = Math.max(0, Math.min(5, star));
			count[star]++;
			sum += star;
		}
		int n = list.length();
		String[] names = {"onestar", "twostar", "threestar", "fourstar", "fivestar"};
		for (int star = 1; star <= 5; star++) {
			to.put(names[star - 1], String.valueOf(n == 0 ? 0 : Math.round(count[star] * 100f / n)));
		}
		return to.put("starscore", String.valueOf(n == 0 ? 0 : Math.round((float) sum / n)))
				.put("starpeople", String.valueOf(n));
	}

	private static JSONArray rest(JSONArray codes) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 1; i < codes.length(); i++) {
			out.put(codes.get(i));
		}
		return out;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
