package com.quadalor.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Settings;

import com.quadalor.DfineAction;
import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.contacts.KcSystemContactService;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcCallLogItem;
import com.quadalor.item.KcCallLogListItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.msg.KcLocalPush;
import com.quadalor.msg.KcTcpConnection;
import com.quadalor.util.KcMd5;
import com.quadalor.util.KcUpdateAPK;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The dialer's core: gateway requests (replies come back as broadcasts with extra "msg"), the
 * shared contact and call-log lists, and the service that keeps the push connection and starts
 * the local reminders.
 */
public class KcCoreService extends Service {
	private static final String TAG = "KcCoreService";
	public static final String ACTION_HEARTBEAT = "com.kc.tcp.heartbear";

	public static boolean moThreading = false;
	public static boolean sendMsSucc = false;
	public static boolean isAppOnForeground = false;
	public static boolean isGetPhoneThreading = false;
	public static long StartMoTime = 0;
	/** Folder of downloaded APKs and plugins, ending with "/". */
	public static String SavePath = new File(KcApplication.getContext().getFilesDir(), "apk").getAbsolutePath() + "/";
	public static ArrayList<KcContactItem> CONTACTLIST = new ArrayList<KcContactItem>();
	public static ArrayList<KcContactItem> COMMON_CONTACTLIST = new ArrayList<KcContactItem>();
	public static List<KcCallLogListItem> callLogViewList = new ArrayList<KcCallLogListItem>();

	private static KcTcpConnection tcpConnection;

	// ---------------------------------------------------------------- gateway requests

	/** Sends the request on a new thread and broadcasts noticeAction with the reply as "msg". */
	public static void requstServiceMethod(final Context context, final String path, final Hashtable<String, String> params,
			final String noticeAction, final String auth) {
		new Thread(new Runnable() {
			public void run() {
				String reply = request(context, path, params, auth);
				// The account is stored before the broadcast, so receivers already see it.
				// request() never returns null, so "msg" is always set.
				handleServiceReply(context, path, reply);
				Intent intent = new Intent(noticeAction);
				intent.putExtra("msg", reply);
				context.sendBroadcast(intent);
			}
		}).start();
	}

	/**
	 * config/update on the calling thread: any JSON reply means the gateway answers
	 * (KcTestAccessPoint.isRequestSuccess); the upgrade fields are stored.
	 */
	public static void requstUpdate(Context context, String path, Hashtable<String, String> params, String noticeAction,
			String auth) {
		String reply = doRequest(context, path, params, auth);
		if (reply == null) {
			return;
		}
		try {
			JSONObject o = new JSONObject(reply);
			// Set for any parseable JSON reply, whatever its result field says.
			KcTestAccessPoint.isRequestSuccess = true;
			KcUserConfig.setData(context, "JKey_UpgradeUrl", KcJsonTool.GetStringFromJSON(o, "update_addr"));
			KcUserConfig.setData(context, "JKey_UpgradeInfo", KcJsonTool.GetStringFromJSON(o, "update_info"));
			KcUserConfig.setData(context, "JKey_UpgradeMandatory", KcJsonTool.GetStringFromJSON(o, "mandatory"));
			KcUserConfig.setData(context, "jkey_upgradetipsnumber", String.valueOf(KcJsonTool.GetIntegerFromJSON(o, "tips_number")));
			Intent intent = new Intent(noticeAction);
			intent.putExtra("msg", reply);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			CustomLog.i(TAG, "config/update: " + e);
		}
	}

	/** config/app on the calling thread; the reply (or null) goes to DefaultConfigTask. */
	public static void requstConfigAppMethod(Context context, String path, Hashtable<String, String> params, String auth) {
		String reply = doRequest(context, path, params, auth);
		JSONObject root = null;
		try {
			root = reply == null ? null : new JSONObject(reply);
		} catch (Exception e) {
			CustomLog.i(TAG, "config/app: " + e);
		}
		// Runs on the calling thread, with null when the request failed or the reply is not JSON.
		new DefaultConfigTask(root, context).run();
	}

	/** The reply text, or R.string.defaultResult when there is none. */
	static String request(Context context, String path, Hashtable<String, String> params, String auth) {
		String reply = doRequest(context, path, params, auth);
		// An empty reply is replaced too, not only a failed request.
		return reply != null && reply.length() > 0 ? reply : context.getResources().getString(R.string.defaultResult);
	}

	/** A gateway request on the calling thread; the reply object when its result is 0, else null. */
	public static JSONObject syncRequest(Context context, String path, String auth) {
		String reply = doRequest(context, path, null, auth);
		try {
			JSONObject o = reply == null ? null : new JSONObject(reply);
			// Only a result of "0" returns the object. Other results and unparseable replies give
			// null.
			return o != null && "0".equals(KcJsonTool.GetStringFromJSON(o, "result")) ? o : null;
		} catch (Exception e) {
			CustomLog.i(TAG, path + ": " + e);
			return null;
		}
	}

	/** GET http://{gateway}/{uri_verson}/{brandid}/{path}?{query}; null on failure. */
	static String doRequest(Context context, String path, Hashtable<String, String> params, String auth) {
		// path goes into the URL as given. Only the query part is URL-encoded.
		String url = "http://" + KcHttpTools.getInstance(context).getUri_prefix() + "/"
				+ context.getResources().getString(R.string.uri_verson) + "/"
				+ context.getResources().getString(R.string.brandid) + "/" + path + "?"
				+ returnParamStr(context, params, auth);
		CustomLog.i(TAG, "request " + url);
		try {
			return KcHttpTools.get(url, 15000);
		} catch (Exception e) {
			CustomLog.i(TAG, path + " failed: " + e);
			return null;
		}
	}

	/** Replies the service itself acts on before the screens get them. */
	private static void handleServiceReply(Context context, String path, String reply) {
		try {
			// The reply may be the defaultResult text. When it is not JSON, the exception ends
			// this quietly.
			JSONObject o = new JSONObject(reply);
			boolean ok = "0".equals(KcJsonTool.GetStringFromJSON(o, "result"));
			if (!ok) {
				return;
			}
			if (path.equals("account/reg") || path.equals("account/paycard_reg") || path.equals("account/mo_reg")) {
				storeAccount(context, o);
			} else if (path.equals("statistic/cpc")) {
				KcUserConfig.setData(context, "recordinstall", false);
			}
		} catch (Exception e) {
			// not JSON: nothing to store
		}
	}

	/** Stores uid, password and mobile of a new account and announces it. */
	static void storeAccount(Context context, JSONObject o) {
		String uid = KcJsonTool.GetStringFromJSON(o, "uid");
		String pwd = KcJsonTool.GetStringFromJSON(o, "passwd");
		// With either field empty, nothing is stored and nothing is announced.
		if (uid.length() == 0 || pwd.length() == 0) {
			return;
		}
		KcUserConfig.setData(context, "PREFS_ID_OF_KC", uid);
		KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", pwd);
		KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", KcJsonTool.GetStringFromJSON(o, "mobile"));
		KcUserConfig.setData(context, KcUserConfig.JKEY_ISLOGOUTBUTTON, false);
		Intent intent = new Intent("com.kc.succeed_register");
		intent.putExtra("packname", context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * The query string: the request's parameters plus the common ones. Every request carries pv,
	 * v (app version), invite and ts (seconds); "uid" requests add uid and
	 * sign = md5(uid + md5(password) + ts); "key" requests add sign = md5(sign_tk + ts) with an and
	 * kn; "auto" requests add device_id.
	 */
	public static String returnParamStr(Context context, Hashtable<String, String> params, String auth) {
		Hashtable<String, String> all = new Hashtable<String, String>();
		if (params != null) {
			// Copied, so the caller's table is untouched. The common keys are put afterwards and
			// override same-named parameters.
			all.putAll(params);
		}
		// The same ts goes into the query and the sign, so the server can recompute it. For
		// example, uid "100", password "p" and ts "1000" give sign = md5("100" + md5("p") +
		// "1000").
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		all.put("pv", context.getResources().getString(R.string.pv));
		all.put("v", KcUserConfig.getDataString(context, "DfineV"));
		all.put("invite", KcUserConfig.getDataString(context, "invited", DfineAction.invite));
		all.put("ts", ts);
		if ("uid".equals(auth)) {
			String uid = KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
			all.put("uid", uid);
			all.put("sign", KcMd5.md5(uid + KcMd5.md5(KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC")) + ts));
		} else if ("key".equals(auth)) {
			all.put("sign", KcMd5.md5(KcUserConfig.getDataString(context, "sign_tk") + ts));
			all.put("an", String.valueOf(KcUserConfig.getDataInt(context, "sign_an")));
			all.put("kn", String.valueOf(KcUserConfig.getDataInt(context, "sign_kn")));
		} else {
			all.put("device_id", getMacAddress(context));
		}
		return enmurParse(all);
	}

	/** k=v&k=v, URL-encoded, keys in sorted order. */
	public static String enmurParse(Hashtable<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Hashtable holds no null keys or values, so every entry encodes. TreeMap gives the sorted
		// key order.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (Exception ex) {
				// UTF-8 is always supported, so this is not reached in practice.
				throw new IllegalStateException(ex);
			}
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- small helpers

	public static String rtNoNullString(String s) {
		return s == null ? "" : s;
	}

	/** The Wi-Fi MAC when the system gives a real one, else the Android id. */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			// Newer Android versions report this fixed address in place of the real one, so it is
			// treated as no MAC.
			if (mac != null && mac.length() > 0 && !mac.equals("02:00:00:00:00:00")) {
				return mac;
			}
		} catch (Exception e) {
			// no Wi-Fi service
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Never null, so the device_id parameter always encodes.
		return id == null ? "" : id;
	}

	/** A mainland mobile number (11 digits starting 13-19, optional +86). */
	public static boolean checkPhone(String number) {
		if (number == null) {
			return false;
		}
		String n = number.trim();
		// Only a "+86" prefix is stripped. "+8613912345678" passes; spaced or dashed numbers fail.
		if (n.startsWith("+86")) {
			n = n.substring(3);
		}
		return n.matches("1[3-9][0-9]{9}");
	}

	public static boolean isWifi(Context context) {
		return KcNetWorkTools.getSelfNetworkType(context) == KcNetWorkTools.NET_WIFI;
	}

	/** Text of a file in the app's files folder, "" when it can't be read. */
	public static String readFromFile(Context context, String name) {
		try {
			InputStream in = context.openFileInput(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static void sendSpecialBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/** Fetches the Alipay plugin APK (DfineAlipayDownUrl) into SavePath once, in the background. */
	public static void downAlipayApk(final Context context) {
		final String url = KcUserConfig.getDataString(context, "DfineAlipayDownUrl");
		if (url.length() == 0) {
			return;
		}
		// download() renames its .part file only after a full read, so an existing file is a
		// finished one.
		if (new File(SavePath + url.substring(url.lastIndexOf('/') + 1)).exists()) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				KcUpdateAPK.download(url, null);
			}
		}).start();
	}

	// ---------------------------------------------------------------- call log and contacts

	/** Writes the call to the phone's call log and puts it at the top of callLogViewList. */
	public static void addCallLog(Context context, KcCallLogItem item) {
		try {
			ContentValues v = new ContentValues();
			v.put(CallLog.Calls.NUMBER, item.callNumber);
			v.put(CallLog.Calls.DATE, item.calltimestamp);
			v.put(CallLog.Calls.DURATION, 0);
			v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
			v.put(CallLog.Calls.CACHED_NAME, item.callName);
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
		} catch (Exception e) {
			CustomLog.i(TAG, "call log insert: " + e);
		}
		synchronized (KcCoreService.class) {
			// Copy-on-write: a new list is built and the reference swapped, so code iterating the
			// old list sees no change.
			List<KcCallLogListItem> list = new ArrayList<KcCallLogListItem>(callLogViewList);
			KcCallLogListItem first = list.isEmpty() ? null : list.get(0);
			// Only the top group is checked. A repeat of an older number starts a new group, and a
			// match joins it newest first.
			if (first != null && first.getFirst() != null && item.callNumber.equals(first.getFirst().callNumber)) {
				first.getChilds().add(0, item);
			} else {
				KcCallLogListItem group = new KcCallLogListItem();
				group.setLocalName(item.local);
				group.getChilds().add(item);
				list.add(0, group);
			}
			callLogViewList = list;
		}
	}

	/** Removes every call with the number from the phone's call log and from callLogViewList. */
	public static void delCallLog(Context context, String number) {
		if (number == null) {
			return;
		}
		try {
			// Deletes rows whose number equals the string exactly. Differently formatted copies
			// stay.
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[] { number });
		} catch (Exception e) {
			CustomLog.i(TAG, "call log delete: " + e);
		}
		synchronized (KcCoreService.class) {
			List<KcCallLogListItem> list = new ArrayList<KcCallLogListItem>();
			for (KcCallLogListItem g : callLogViewList) {
				if (g.getFirst() == null || !number.equals(g.getFirst().callNumber)) {
					list.add(g);
				}
			}
			callLogViewList = list;
		}
		// Sent even when nothing was removed.
		sendSpecialBroadcast(context, "com.xin007.refreshlistaction");
	}

	/** Reads the phone book into CONTACTLIST, one entry per number, with the pinyin search keys. */
	public static void loadContacts(Context context) {
		ArrayList<KcContactItem> result = new ArrayList<KcContactItem>();
		try {
			List<KcContactItem> rows = KcSystemContactService.readSystemContactDatas(context);
			if (rows != null) {
				for (KcContactItem row : rows) {
					KcUtil.fillPinyin(row);
					row.phoneNumList = new ArrayList<String>();
					row.localNameList = new ArrayList<String>();
					// Spaces and dashes are dropped, and a null number becomes "".
					String n = row.mContactPhoneNumber == null ? "" : row.mContactPhoneNumber.replaceAll("[ -]", "");
					row.phoneNumList.add(n);
					row.localNameList.add("");
					row.mContactBelongTo = "";
					result.add(row);
				}
			}
		} catch (Exception e) {
			CustomLog.i(TAG, "contacts: " + e);
		}
		// A failed read still replaces the list, with the rows done so far or an empty one.
		CONTACTLIST = result;
	}

	// ---------------------------------------------------------------- registration without an account

	/**
	 * Asks the gateway which registration channel to offer (config/reg_type →
	 * reg_bind_type, invited, invitedway) while isGetPhoneThreading is set, and starts the
	 * "installed, not registered" reminders.
	 */
	public static void StartAutoRegister(Context context) {
		isGetPhoneThreading = true;
		try {
			JSONObject o = syncRequest(context, "config/reg_type", "auto");
			if (o != null) {
				KcUserConfig.setData(context, "reg_bind_type", KcJsonTool.GetStringFromJSON(o, "reg_bind_type"));
				String invited = KcJsonTool.GetStringFromJSON(o, "invited");
				// An empty invited keeps the invite code stored earlier.
				if (invited.length() > 0) {
					KcUserConfig.setData(context, "invited", invited);
					KcUserConfig.setData(context, "invitedway", KcJsonTool.GetStringFromJSON(o, "invitedway"));
				}
			}
		} finally {
			// Cleared even when the request throws.
			isGetPhoneThreading = false;
		}
		// The reminders start whatever the reply was.
		startLocalPush(context, KcLocalPush.KC_ACTION_INSTOREG);
	}

	/**
	 * Turns the local reminders on (JKey_IsRunLocalPush) and moves them to the state; the first
	 * state (none stored yet) arms them.
	 */
	public static void startLocalPush(Context context, int state) {
		KcUserConfig.setData(context, "JKey_IsRunLocalPush", true);
		// No stored state means the alarm was never armed.
		if (KcUserConfig.getDataString(context, "jkey_localpushstate").length() == 0) {
			KcLocalPush.getInstance(context).startAlarm(state, context);
		} else {
			KcLocalPush.getInstance(context).setLocalPushState(state, context);
		}
	}

	// ---------------------------------------------------------------- the service

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getStringExtra("action");
		if (ACTION_HEARTBEAT.equals(action)) {
			synchronized (KcCoreService.class) {
				// A connection that is waiting to retry has isClosed() false, so a second
				// heartbeat start does not make a duplicate.
				if (tcpConnection == null || tcpConnection.isClosed()) {
					tcpConnection = new KcTcpConnection(getApplicationContext());
					tcpConnection.start();
				}
			}
		}
		// A sticky restart delivers a null intent. That carries no action, so it does not start
		// the connection by itself.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		synchronized (KcCoreService.class) {
			if (tcpConnection != null) {
				tcpConnection.shutdown("service stopped");
				// Cleared so the next heartbeat start builds a new connection.
				tcpConnection = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
