/*
 * Stand-in for the dialer's gateway: the VoIP operator's sign-in, account and call-back service, which can't be had.
 * It answers the dialer's gateway requests (http://{gateway}/{uri_verson}/{brandid}/{PATH}?{query}, any signature
 * accepted) from its own accounts, the account pages that user/info links (/page/call_log, /page/account_details) and
 * the gateway list page http://addr.example/addrok.html. Reachable directly at its own address (url()) or through a
 * StubHttpServer proxy route (route()).
 * Encodings: login passwd = lower-case hex MD5 of the password's UTF-8 bytes; change_pwd old/new = RC4 with the
 * password key over the UTF-8 text, as lower-case hex.
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.common.StubHttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GatewayServer implements HttpHandler, AutoCloseable {
	private static final String[] PATHS = { "config/update", "config/app", "config/sysmsg", "config/reg_type",
			"config/activity", "config/goods", "statistic/cpc", "statistic/feedback", "statistic/push_notify",
			"statistic/action", "account/nobind_login", "account/reg", "account/mo_reg", "account/cb_code",
			"account/cb_reg", "account/paycard_reg", "user/find_pwd", "user/change_pwd", "user/wallet", "user/info",
			"user/reg_gift", "user/call_display", "user/bind_phone", "user/signin", "contacts/backup",
			"contacts/restore", "call" };

	/** One account of the operator. Balances are in yuan. */
	public static class Account {
		public final String uid;
		public String password;
		public String mobile;
		public double basicBalance;
		public double giftBalance;
		public String validDate = "";
		public String vipValidTime = "";
		/** coupon_info entries {name, money (cents), start_time, end_time, flag, active_condition (cents)}. */
		public final JSONArray coupons = new JSONArray();
		/** packagelist entries {packagename, call_time, eff_time, exp_time}. */
		public final JSONArray packages = new JSONArray();
		/** Caller-ID display ("on"/"off"), the day of the last sign-in, the backed-up phone book. */
		public String callDisplay = "off", signinDay = "";
		public JSONArray contacts = new JSONArray();
		/** user/info's invite SMS text (friend_invite), the channel the account came by (invited) and how (invitedway). */
		public String friendInvite = "", invited = "", invitedWay = "";

		Account(String uid, String password, String mobile) {
			this.uid = uid;
			this.password = password;
			this.mobile = mobile;
		}
	}

	private final StubHttpServer own;
	private final String passwordKey;
	private final Random random = new Random();
	private final List<Account> accounts = new ArrayList<>();
	private final Map<String, Double> cards = new HashMap<>();
	private final JSONArray sysmsgs = new JSONArray();
	private int nextUid = 10000001;
	private int failures;

	/** config/app's defaultconfig.bootini; a test may put more fields in. */
	public final JSONObject bootini = new JSONObject();
	/** config/update's upgrade fields. */
	public String updateAddr = "", updateInfo = "", mandatory = "";
	public int tipsNumber;
	/** config/sysmsg's favourable_info and pay_info. */
	public String favourableInfo = "", payInfo = "";
	/** config/reg_type's reg_bind_type ("" lets the client keep its default). */
	public String regBindType = "";
	/** The number the registration SMS comes from (account/mo_reg); "" = no SMS arrived. */
	public String smsSender = "";
	/** Call cost per minute in yuan, for user/wallet's calltime. */
	public double ratePerMinute = 0.1;
	/** Minutes given at registration (user/reg_gift) and yuan given by a daily sign-in (user/signin). */
	public int regGiftMinutes = 0;
	public double signinGift = 0.1;
	/** config/activity's ad slots (slot → array) and discover list; config/goods' packages. */
	public final JSONObject ads = new JSONObject();
	public final JSONArray moreList = new JSONArray(), goods = new JSONArray();
	/** Path of every gateway request, in arrival order. */
	public final List<String> paths = Collections.synchronizedList(new ArrayList<>());
	/** The actions of every statistic/action request. */
	public final List<String> actions = Collections.synchronizedList(new ArrayList<>());
	/** The code each phone was rung with by account/cb_code. */
	public final Map<String, String> voiceCodes = Collections.synchronizedMap(new HashMap<>());
	/** Parameters of every accepted call request, plus "caller". */
	public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
	/** Parameters of every statistic/feedback request. */
	public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
	/** push_id of every statistic/push_notify request. */
	public final List<String> pushNotified = Collections.synchronizedList(new ArrayList<>());

	/** passwordKey = R.string.passwad_key; pushPort = the PushServer's port, announced by config/app. */
	public GatewayServer(String passwordKey, int pushPort) throws IOException {
		this.passwordKey = passwordKey;
		try {
			bootini.put("paytypes", new JSONArray());
			bootini.put("push_connect_url", new JSONObject().put("ip", new JSONArray().put("127.0.0.1"))
					.put("port", new JSONArray().put(String.valueOf(pushPort))));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		own = new StubHttpServer().route("127.0.0.1", this);
	}

	/** Routes addr.example and the given gateway host names (as in R.string.uri_and_port) of a proxy here. */
	public GatewayServer route(StubHttpServer proxy, String... gatewayHosts) {
		proxy.route("addr.example", this);
		for (String host : gatewayHosts) {
			proxy.route(host, this);
		}
		return this;
	}

	/** http://127.0.0.1:port, the form jkey_url_port takes. */
	public String url() {
		return own.base();
	}

	public synchronized Account addAccount(String mobile, String password) {
		Account a = new Account(String.valueOf(nextUid++), password, mobile);
		accounts.add(a);
		return a;
	}

	/** The account with this uid or mobile, or null. */
	public synchronized Account account(String uidOrMobile) {
		for (Account a : accounts) {
			if (a.uid.equals(uidOrMobile) || a.mobile.length() > 0 && a.mobile.equals(uidOrMobile)) {
				return a;
			}
		}
		return null;
	}

	/** A recharge card that account/paycard_reg accepts once, worth the given yuan. */
	public synchronized void addCard(String cardKey, double yuan) {
		cards.put(cardKey, yuan);
	}

	/** A system message for config/sysmsg; url is given plain and sent URL-encoded. */
	public synchronized JSONObject addSysMsg(String title, String content, String redirectType, String redirectTarget,
			String url, String buttonText) throws JSONException {
		JSONObject m = new JSONObject().put("id", String.valueOf(sysmsgs.length() + 1)).put("title", title)
				.put("content", content).put("redirect_type", redirectType).put("redirect_target", redirectTarget)
				.put("url", url).put("redirect_btn_text", buttonText);
		sysmsgs.put(m);
		return m;
	}

	/** The next count gateway requests answer HTTP 500 (the list page is not affected). */
	public synchronized void failNext(int count) {
		failures = count;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith("/addrok.html")) {
			reply(ex, json("ipaddr", "127.0.0.1:" + own.port()));
			return;
		}
		if (path.startsWith("/page/")) {
			page(ex, path.substring(6), params(ex.getRequestURI().getRawQuery()));
			return;
		}
		String query = ex.getRequestURI().getRawQuery();
		if ("POST".equals(ex.getRequestMethod())) {
			String body = StubHttpServer.body(ex);
			query = query == null ? body : query + "&" + body;
		}
		for (String p : PATHS) {
			if (path.endsWith("/" + p)) {
				paths.add(p);
				JSONObject answer;
				synchronized (this) {
					if (failures > 0) {
						failures--;
						answer = null;
					} else {
						answer = answer(p, params(query));
					}
				}
				if (answer == null) {
					StubHttpServer.send(ex, 500, "text/plain", new byte[0]);
				} else {
					reply(ex, answer);
				}
				return;
			}
		}
		StubHttpServer.send(ex, 404, "text/plain", new byte[0]);
	}

	private JSONObject answer(String path, Map<String, String> q) throws IOException {
		try {
			switch (path) {
			case "config/update":
				return json("result", "0", "update_addr", updateAddr, "update_info", updateInfo, "mandatory", mandatory)
						.put("tips_number", tipsNumber);
			case "config/app":
				return json("result", "0", "flag", "1").put("defaultconfig", new JSONObject().put("bootini", bootini));
			case "config/sysmsg":
				return sysmsg();
			case "config/reg_type":
				return json("result", "0", "reg_bind_type", regBindType);
			case "config/activity":
				return json("result", "0").put("ads", ads).put("more_list", moreList);
			case "config/goods":
				return json("result", "0").put("goods", goods);
			case "statistic/action":
				actions.add(get(q, "actions"));
				return json("result", "0");
			case "statistic/cpc":
				return json("result", "0");
			case "statistic/feedback":
				feedback.add(q);
				return json("code", "0", "reason", "提交成功");
			case "statistic/push_notify":
				pushNotified.add(get(q, "push_id"));
				return json("result", "0");
			case "account/nobind_login":
				return login(account(get(q, "account")), get(q, "passwd"));
			case "account/reg":
				return register(get(q, "phone"));
			case "account/mo_reg":
				return smsSender.length() == 0 ? json("result", "1", "reason", "未收到注册短信") : register(smsSender);
			case "account/cb_code":
				return ringWithCode(get(q, "phone"));
			case "account/cb_reg": {
				String code = voiceCodes.get(get(q, "phone"));
				return code != null && code.equals(get(q, "code")) ? register(get(q, "phone"))
						: json("result", "1", "reason", "验证码错误");
			}
			case "account/paycard_reg":
				return cardRegister(get(q, "phone"), get(q, "cardkey"));
			case "user/find_pwd":
				return account(get(q, "account")) == null ? json("result", "1", "reason", "账号不存在")
						: json("result", "0", "reason", "密码已发送到您的手机");
			}
			Account a = account(get(q, "uid"));
			if (a == null) {
				return json("result", "1", "reason", "账号不存在");
			}
			switch (path) {
			case "user/change_pwd":
				return changePassword(a, get(q, "old_passwd"), get(q, "new_passwd"));
			case "user/wallet":
				return wallet(a);
			case "user/info":
				return json("result", "0", "mobile", a.mobile, "reg_bind_type", regBindType,
						"call_log", url() + "/page/call_log?uid=" + a.uid, "account_details", url() + "/page/account_details?uid=" + a.uid,
						"friend_invite", a.friendInvite, "invited", a.invited, "invitedway", a.invitedWay);
			case "user/reg_gift":
				return json("result", "0").put("reg_gifttime", regGiftMinutes);
			case "user/call_display":
				if ("set".equals(get(q, "op"))) {
					a.callDisplay = "on".equals(get(q, "state")) ? "on" : "off";
				}
				return json("result", "0", "state", a.callDisplay);
			case "user/bind_phone":
				Account other = account(get(q, "phone"));
				if (get(q, "phone").length() < 11 || other != null && other != a) {
					return json("result", "1", "reason", "该号码不能绑定");
				}
				a.mobile = get(q, "phone");
				return json("result", "0", "reason", "绑定成功");
			case "user/signin": {
				String today = java.time.LocalDate.now().toString();
				if (today.equals(a.signinDay)) {
					return json("result", "1", "reason", "今天已经签到过了");
				}
				a.signinDay = today;
				a.giftBalance += signinGift;
				return json("result", "0", "reason", "签到成功，获赠" + yuan(signinGift) + "元");
			}
			case "contacts/backup":
				a.contacts = new JSONArray(get(q, "contacts"));
				return json("result", "0", "reason", "备份成功");
			case "contacts/restore":
				return json("result", "0", "reason", "").put("contacts", a.contacts);
			default: // call
				if (a.mobile.length() == 0) {
					return json("result", "14", "reason", "请先绑定手机");
				}
				q.put("caller", a.mobile);
				calls.add(q);
				return json("result", "0", "caller", a.mobile);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject login(Account a, String passwd) throws JSONException {
		if (a == null || !md5(a.password).equals(passwd)) {
			return json("result", "1", "reason", "账号或密码错误");
		}
		return json("result", "0", "uid", a.uid, "mobile", a.mobile);
	}

	/** The phone's account (a new one with a random password when there is none). */
	private JSONObject register(String phone) throws JSONException {
		if (phone.length() < 11) {
			return json("result", "1", "reason", "手机号码不正确");
		}
		Account a = account(phone);
		if (a == null) {
			a = addAccount(phone, String.valueOf(100000 + random.nextInt(900000)));
		}
		return json("result", "0", "uid", a.uid, "passwd", a.password, "mobile", a.mobile);
	}

	private JSONObject ringWithCode(String phone) throws JSONException {
		if (phone.length() < 11) {
			return json("result", "1", "reason", "手机号码不正确");
		}
		voiceCodes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
		return json("result", "0", "reason", "请留意来电");
	}

	private JSONObject cardRegister(String phone, String cardKey) throws JSONException {
		Double value = cards.get(cardKey);
		if (value == null) {
			return json("result", "1", "reason", "充值卡无效");
		}
		JSONObject reply = register(phone);
		if ("0".equals(reply.getString("result"))) {
			cards.remove(cardKey);
			account(phone).basicBalance += value;
		}
		return reply;
	}

	private JSONObject changePassword(Account a, String oldCipher, String newCipher) throws JSONException {
		String oldPassword = rc4Hex(oldCipher), newPassword = rc4Hex(newCipher);
		if (!a.password.equals(oldPassword) || newPassword == null) {
			return json("result", "1", "reason", "原密码错误");
		}
		a.password = newPassword;
		return json("result", "0", "reason", "密码修改成功");
	}

	private JSONObject wallet(Account a) throws JSONException {
		double total = a.basicBalance + a.giftBalance;
		return json("result", "0", "basicbalance", yuan(a.basicBalance), "giftbalance", yuan(a.giftBalance),
				"balance", yuan(total), "valid_date", a.validDate, "vip_validtime", a.vipValidTime,
				"calltime", String.valueOf((long) Math.floor(total / ratePerMinute + 1e-9)),
				"balance_info", "基本账户" + yuan(a.basicBalance) + "元，赠送账户" + yuan(a.giftBalance) + "元",
				"reason", "").put("coupon_info", a.coupons).put("packagelist", a.packages);
	}

	/** The account's web pages that user/info links: its call-back requests and its balance. */
	private void page(HttpExchange ex, String name, Map<String, String> q) throws IOException {
		Account a = account(get(q, "uid"));
		if (a == null || !name.equals("call_log") && !name.equals("account_details")) {
			StubHttpServer.send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		StringBuilder html = new StringBuilder("<html><body><ul>");
		if (name.equals("call_log")) {
			synchronized (calls) {
				for (Map<String, String> c : calls) {
					if (a.uid.equals(c.get("uid"))) {
						html.append("<li>").append(c.get("callee")).append("</li>");
					}
				}
			}
		} else {
			html.append("<li>基本账户 ").append(yuan(a.basicBalance)).append(" 元</li><li>赠送账户 ")
					.append(yuan(a.giftBalance)).append(" 元</li>");
		}
		StubHttpServer.send(ex, 200, "text/html; charset=utf-8",
				html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject sysmsg() throws JSONException, IOException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < sysmsgs.length(); i++) {
			JSONObject m = new JSONObject(sysmsgs.getJSONObject(i).toString());
			list.put(m.put("url", URLEncoder.encode(m.getString("url"), "UTF-8")));
		}
		return json("result", "0", "favourable_info", favourableInfo, "pay_info", payInfo,
				"flag", String.valueOf(sysmsgs.length())).put("syslist", list);
	}

	private static String yuan(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	private static String get(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> q = new LinkedHashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static JSONObject json(String... keyValues) {
		try {
			JSONObject o = new JSONObject();
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put(keyValues[i], keyValues[i + 1]);
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reply(HttpExchange ex, JSONObject o) throws IOException {
		StubHttpServer.send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text of lower- or upper-case hex RC4 cipher text under the password key; null if it isn't hex. */
	private String rc4Hex(String hex) {
		if (!hex.matches("([0-9a-fA-F]{2})*")) {
			return null;
		}
		byte[] c = new byte[hex.length() / 2];
		for (int i = 0; i < c.length; i++) {
			c[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(PushServer.rc4(c, passwordKey), StandardCharsets.UTF_8);
	}

	@Override
	public void close() {
		own.close();
	}
}
