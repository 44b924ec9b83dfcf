package com.quadalor.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;

import com.jalmetix.download.JZADPageActivity;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcNoticeListActivity;
import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.base.db.provider.KcProvider;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcCallLogItem;
import com.quadalor.item.KcCallLogListItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.item.KcNoticeItem;
import com.quadalor.msg.KcLocalPush;
import com.quadalor.service.KcCoreService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/** The dialer's shared helpers: in-app links, notices, stored texts, call log and user data loads. */
public class KcUtil {
	private static final String TAG = "KcUtil";
	/**
	 * loadNoticeMsg swaps in a new list rather than filling this one, so a reference held across a
	 * reload goes stale.
	 */
	public static List<KcNoticeItem> noticeViewList = new ArrayList<KcNoticeItem>();
	public static List<String> tips_List = new ArrayList<String>();

	// ---------------------------------------------------------------- in-app links

	public static void showInView(String link, Context context) {
		// An adid of 0 records no ad click.
		showInView(link, context, 0, null);
	}

	/**
	 * Opens an in-app link: a URL in KcHtmlActivity, or a screen code (000 dial tab, 200 recharge
	 * tab, 500 register, 403 bind phone, 3001 offers, 3002 invite, 3004 the ad SDK's store (its
	 * recommend page of menu 1, chosen: the code names none), 3006 sign-in, 3008 contact backup,
	 * 3010 notices, 3035 game center). adid/adpid > 0 record an ad click.
	 */
	public static void showInView(String link, Context context, int adid, String adpid) {
		if (link == null || link.length() == 0) {
			return;
		}
		// The time is in seconds; the action waits in Resource until PostCountAction sends it.
		if (adid > 0) {
			Resource.appendJsonAction(adid, System.currentTimeMillis() / 1000);
			CustomLog.i(TAG, "ad click " + adid + "/" + adpid);
		}
		Intent intent = new Intent();
		// Needed because the context may be the application or a service rather than an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Codes are matched exactly after trimming, so " 200 " opens the recharge tab but "0200"
		// opens nothing.
		String l = link.trim();
		if (l.startsWith("http://") || l.startsWith("https://") || l.startsWith("file://")) {
			intent.setClass(context, KcHtmlActivity.class);
			intent.putExtra("url", l);
			intent.putExtra("title", context.getString(com.normetix.R.string.app_name));
		} else if (l.equals("000") || l.equals("200")) {
			intent.setClass(context, KC2011.class);
			// Brings the running main screen to the front instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Started outside the try below, and the tab is switched only after the start: 000
			// selects tab 0, 200 selects tab 2.
			context.startActivity(intent);
			KC2011.changeTab(l.equals("000") ? 0 : 2);
			return;
		} else if (l.equals("500")) {
			intent.setClass(context, KcWelcomeNewRegisterActivity.class);
		} else if (l.equals("403")) {
			// With no stored bind type, "auto" applies and the rebind screen opens. "mo" and
			// "voice" go to the error screen with link 403.
			String bind = KcUserConfig.getDataString(context, "reg_bind_type", "auto");
			if (bind.equals("mo") || bind.equals("voice")) {
				intent.setClass(context, KcMtErrorActivity.class);
				intent.putExtra("link", "403");
			} else {
				intent.setClass(context, KcRebindActivity.class);
			}
		} else if (l.equals("3001")) {
			intent.setClass(context, KcFavourableActivity.class);
		} else if (l.equals("3002")) {
			intent.setClass(context, KcMakeMoneyActivity.class);
		} else if (l.equals("3004")) {
			intent.setClass(context, JZADPageActivity.class);
			intent.putExtra(JZADPageActivity.EXTRA_PAGE, "21");
			intent.putExtra(JZADPageActivity.EXTRA_MENU_ID, "1");
		} else if (l.equals("3006")) {
			intent.setClass(context, KcSigninFirstActivity.class);
		} else if (l.equals("3008")) {
			intent.setClass(context, KcBakContactActivity.class);
		} else if (l.equals("3010")) {
			intent.setClass(context, KcNoticeListActivity.class);
		} else if (l.equals("3035")) {
			// Named by string because the screen is in another package; if it is absent, the start
			// fails and is only logged below.
			intent.setClassName(context, "com.ralrino.activity.tab.UGMainActivity");
		} else {
			// Unknown codes open nothing.
			CustomLog.i(TAG, "no screen for link " + l);
			return;
		}
		// A failed start is logged and otherwise ignored.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			CustomLog.i(TAG, "cannot open " + l + ": " + e);
		}
	}

	// ---------------------------------------------------------------- notices (provider table "notice")

	private static Uri noticeUri(Context context) {
		return KcProvider.uri(context, KcProvider.TABLE_NOTICE);
	}

	/** Stores a pushed notice and puts it at the top of noticeViewList. */
	public static void addNoticeMsg(Context context, KcNoticeItem item) {
		ContentValues v = new ContentValues();
		v.put("messageid", item.messageid);
		v.put("messagebody", item.messagebody);
		v.put("messagetype", item.messagetype);
		v.put("messagetitle", item.messagetitle);
		v.put("messagetime", item.messagetime);
		v.put("messagelink", item.messagelink);
		v.put("messagebuttontext", item.messagebuttontext);
		v.put("messagelinktype", item.messagelinktype);
		// The provider's new row id becomes notice_id. If the insert returns null, the item keeps
		// its old id but is still listed.
		Uri row = context.getContentResolver().insert(noticeUri(context), v);
		if (row != null) {
			item.notice_id = row.getLastPathSegment();
		}
		// Index 0 keeps the list in the newest-first order that loadNoticeMsg reads.
		noticeViewList.add(0, item);
	}

	/** Reads the stored notices, newest first, into noticeViewList. */
	public static void loadNoticeMsg(Context context) {
		List<KcNoticeItem> list = new ArrayList<KcNoticeItem>();
		// Sorting by _id descending reverses insertion order, so the newest notice comes first.
		Cursor c = context.getContentResolver().query(noticeUri(context), null, null, null, "_id DESC");
		if (c != null) {
			while (c.moveToNext()) {
				KcNoticeItem n = new KcNoticeItem();
				n.notice_id = c.getString(c.getColumnIndex("_id"));
				n.messageid = c.getString(c.getColumnIndex("messageid"));
				n.messagebody = c.getString(c.getColumnIndex("messagebody"));
				n.messagetype = c.getString(c.getColumnIndex("messagetype"));
				n.messagetitle = c.getString(c.getColumnIndex("messagetitle"));
				n.messagetime = c.getString(c.getColumnIndex("messagetime"));
				n.messagelink = c.getString(c.getColumnIndex("messagelink"));
				n.messagebuttontext = c.getString(c.getColumnIndex("messagebuttontext"));
				n.messagelinktype = c.getString(c.getColumnIndex("messagelinktype"));
				list.add(n);
			}
			c.close();
		}
		noticeViewList = list;
	}

	/** Marks the notice read ("1"). */
	public static void updateNotice(Context context, String id) {
		ContentValues v = new ContentValues();
		// messagetype doubles as the read flag; "1" means read.
		v.put("messagetype", "1");
		context.getContentResolver().update(noticeUri(context), v, "_id=?", new String[] { id });
		for (KcNoticeItem n : noticeViewList) {
			// A null id changes no list item.
			if (id != null && id.equals(n.notice_id)) {
				n.messagetype = "1";
			}
		}
	}

	/** Deletes the notice. */
	public static void delNotice(Context context, String id) {
		context.getContentResolver().delete(noticeUri(context), "_id=?", new String[] { id });
		Iterator<KcNoticeItem> it = noticeViewList.iterator();
		while (it.hasNext()) {
			if (id != null && id.equals(it.next().notice_id)) {
				it.remove();
			}
		}
		// Tells the screens showing notice tips to refresh; updateNotice sends no such broadcast.
		context.sendBroadcast(new Intent(context.getString(com.normetix.R.string.ACTION_UPDATETIPSCONTENT)));
	}

	// ---------------------------------------------------------------- stored texts

	public static void savePayInfo(Context context, String info) {
		KcUserConfig.setData(context, "PayInfo", info);
	}

	public static void saveFavourableInfo(Context context, String info) {
		KcUserConfig.setData(context, "FavourableInfo", info);
	}

	public static void removePayInfo(Context context) {
		// Removal stores an empty text rather than deleting the key.
		KcUserConfig.setData(context, "PayInfo", "");
	}

	public static void removeFavourableInfo(Context context) {
		KcUserConfig.setData(context, "FavourableInfo", "");
	}

	public static String getPayInfo(Context context) {
		return KcUserConfig.getDataString(context, "PayInfo");
	}

	public static String getFavourableInfo(Context context) {
		return KcUserConfig.getDataString(context, "FavourableInfo");
	}

	/** Stores the first start's date once (InstallTime). */
	public static void setInstallTime(Context context) {
		// Only a call with nothing stored writes; later calls keep the first time. It is in local
		// time, to the minute.
		if (KcUserConfig.getDataString(context, "InstallTime").length() == 0) {
			KcUserConfig.setData(context, "InstallTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A null versionName and any lookup failure both give "".
			return pi.versionName == null ? "" : pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- loads from the gateway

	/** Starts watching sent SMS (invite counting) and the local reminders of a registered user. */
	public static void startLoadSm(Context context) {
		com.quadalor.activity.phone.SendNoteObserver.register(context);
		KcCoreService.startLocalPush(context, KcLocalPush.KC_ACTION_REGTOEXP);
	}

	/**
	 * user/info: stores the account's mobile, bill and account-details page URLs, invite SMS
	 * text, registration channel and invite code.
	 */
	public static void loadUserInfoForUid(Context context) {
		JSONObject o = KcCoreService.syncRequest(context, "user/info", "uid");
		if (o == null) {
			return;
		}
		// Pairs of {response key, stored key}. Only mobile is stored under another name,
		// PREFS_PHONE_NUMBER.
		String[][] keys = { { "mobile", "PREFS_PHONE_NUMBER" }, { "call_log", "call_log" },
				{ "account_details", "account_details" }, { "friend_invite", "friend_invite" },
				{ "reg_bind_type", "reg_bind_type" }, { "invited", "invited" }, { "invitedway", "invitedway" } };
		for (String[] k : keys) {
			String v = KcJsonTool.GetStringFromJSON(o, k[0]);
			// An empty value leaves the stored one untouched.
			if (v.length() > 0) {
				KcUserConfig.setData(context, k[1], v);
			}
		}
	}

	/** user/reg_gift: the call time given at registration (JKEY_DEFAULT_REGGIFTTIME, minutes). */
	public static void getRegGiftTime(Context context) {
		JSONObject o = KcCoreService.syncRequest(context, "user/reg_gift", "uid");
		// Without reg_gifttime in the reply, the stored gift time stays.
		if (o != null && o.has("reg_gifttime")) {
			KcUserConfig.setData(context, KcUserConfig.JKEY_DEFAULT_REGGIFTTIME, KcJsonTool.GetIntegerFromJSON(o, "reg_gifttime"));
		}
	}

	/**
	 * config/activity (in the background): stores the ad slots (ads{slot:[...]} →
	 * JKEY_AD_CONFIG_slot) and the discover groups (more_list) in the more_app table
	 * (KcMoreApp.insertMoreApp keeps their reminder state and asks the discover screen to reload).
	 * That screen lists the table's groups and then those of JKey_MoreDataList, which stays empty so
	 * that each group shows once.
	 */
	public static void loadCurActivityInfo(final Context context) {
		// Runs on its own thread so the caller does not wait for the request; everything below
		// happens off the main thread.
		new Thread(new Runnable() {
			public void run() {
				JSONObject o = KcCoreService.syncRequest(context, "config/activity", "auto");
				if (o == null) {
					return;
				}
				JSONObject ads = o.optJSONObject("ads");
				if (ads != null) {
					Iterator<String> it = ads.keys();
					while (it.hasNext()) {
						String slot = it.next();
						// Slot "x" is stored as "JKEY_AD_CONFIG_x"; a slot whose value is not an
						// array is stored as "".
						JSONArray a = ads.optJSONArray(slot);
						KcUserConfig.setData(context, "JKEY_AD_CONFIG_" + slot, a == null ? "" : a.toString());
					}
				}
				JSONArray more = o.optJSONArray("more_list");
				if (more != null) {
					// Emptied before the insert, which asks the discover screen to reload, so that
					// screen already sees the empty list.
					KcUserConfig.setData(context, "JKey_MoreDataList", "[]");
					KcMoreApp.insertMoreApp(more, context);
				}
			}
		}).start();
	}

	/** Sends the recorded user actions to statistic/action (in the background). */
	public static void PostCountAction(Context context) {
		// takeActions empties the buffer, so each action goes to one request only. Nothing is sent
		// when no actions were recorded.
		JSONArray actions = Resource.takeActions();
		if (actions.length() == 0) {
			return;
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("actions", actions.toString());
		KcCoreService.requstServiceMethod(context, "statistic/action", params, "com.kc.logic.action", "auto");
	}

	/** Number of calls read for the call log tab. */
	static final int CALLLOG_LIMIT = 200;

	/** Reads the phone's call log (newest first) into groups of consecutive calls with one number. */
	public static void loadCallLog(Context context) {
		List<KcCallLogListItem> list = new ArrayList<KcCallLogListItem>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE }, null, null,
					CallLog.Calls.DATE + " DESC");
			KcCallLogListItem group = null;
			// The limit counts groups, not calls: reading stops once 200 groups exist, and one
			// group may hold many calls.
			while (c != null && c.moveToNext() && list.size() < CALLLOG_LIMIT) {
				KcCallLogItem item = new KcCallLogItem();
				item.callNumber = c.getString(0);
				item.callName = c.getString(1);
				item.calltimestamp = c.getLong(2);
				item.calltimelength = String.valueOf(c.getLong(3));
				int type = c.getInt(4);
				// "1" is incoming, "2" is outgoing and "3" is every other type.
				item.ctype = type == CallLog.Calls.INCOMING_TYPE ? "1" : type == CallLog.Calls.OUTGOING_TYPE ? "2" : "3";
				// A row without a number is dropped and does not close the current group.
				if (item.callNumber == null) {
					continue;
				}
				// Only consecutive rows with exactly the same number share a group, so A, A, B, A
				// gives three groups.
				if (group == null || !item.callNumber.equals(group.getFirst().callNumber)) {
					group = new KcCallLogListItem();
					list.add(group);
				}
				group.getChilds().add(item);
			}
		} catch (Exception e) {
			CustomLog.i(TAG, "call log: " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Published once the read is over, so readers never see a half-built list.
		KcCoreService.callLogViewList = list;
	}


	// ---------------------------------------------------------------- formatting and numbers

	/** Call time for the call log rows: "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd". */
	public static String kc_times_conversion_forcallog(long time) {
		Calendar now = Calendar.getInstance();
		Calendar t = Calendar.getInstance();
		t.setTimeInMillis(time);
		// Day of year alone would match the same date in other years, hence the year check too.
		if (now.get(Calendar.YEAR) == t.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR)) {
			return new SimpleDateFormat("HH:mm").format(t.getTime());
		}
		// add rolls the year over, so on 1 January "yesterday" is 31 December of the year before.
		now.add(Calendar.DAY_OF_YEAR, -1);
		if (now.get(Calendar.YEAR) == t.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(t.getTime());
		}
		// Older calls show no year.
		return new SimpleDateFormat("MM-dd").format(t.getTime());
	}

	public static boolean isInteger(String s) {
		// An optional leading minus, then digits only; no plus sign, spaces or empty text.
		return s != null && s.matches("-?[0-9]+");
	}

	/**
	 * The number to dial, or "invalid_phone_number": a 7- or 8-digit local fixed-line number gets
	 * the stored area code (codesetting, 0755 as the area-code screen shows when none is set);
	 * other numbers shorter than 5 digits or with non-digits are invalid.
	 */
	public static String isFixedPhone(String number) {
		// Only spaces and hyphens are removed. Null counts as empty and is invalid.
		String n = number == null ? "" : number.replaceAll("[ -]", "");
		// Only the +86 prefix is stripped; other country codes keep their plus and fail the digit
		// check.
		if (n.startsWith("+86")) {
			n = n.substring(3);
		}
		if (!n.matches("[0-9]{5,}")) {
			return "invalid_phone_number";
		}
		// "8888-1234" becomes "88881234": eight digits not starting with 0 or 1, so with no stored
		// code the result is "075588881234". Numbers starting with 0 or 1 pass unchanged.
		if ((n.length() == 7 || n.length() == 8) && !n.startsWith("0") && !n.startsWith("1")) {
			return KcUserConfig.getDataString(KcApplication.getContext(), "codesetting", "0755") + n;
		}
		return n;
	}

	/**
	 * Highlights the typed input: when digits (the T9 form of text) is given the characters of
	 * text at the matching digit positions, else the input inside text itself.
	 */
	public static CharSequence formatHtml(String text, String py, String input, String digits, int index) {
		if (text == null) {
			return "";
		}
		// A match found in digits is applied at the same positions in text, so digits must line up
		// one to one with text's characters.
		int start = digits != null ? digits.indexOf(input) : text.indexOf(input);
		// No match, or a match running past the end of text, returns text unmarked.
		if (input == null || input.length() == 0 || start < 0 || start + input.length() > text.length()) {
			return text;
		}
		int end = start + input.length();
		// Each piece is HTML-escaped so markup in a name shows as text; only the first match is
		// marked.
		return Html.fromHtml(TextUtils.htmlEncode(text.substring(0, start)) + "<font color='#FF8237'>"
				+ TextUtils.htmlEncode(text.substring(start, end)) + "</font>" + TextUtils.htmlEncode(text.substring(end)));
	}

	/** Pinyin, initials and their T9 digit forms of a contact's name (ICU Han-Latin). */
	public static void fillPinyin(KcContactItem item) {
		String name = item.mContactName == null ? "" : item.mContactName;
		String latin;
		try {
			// android.icu exists from API 24. Before that the missing class raises an Error, not
			// an Exception, hence Throwable, and the name is used as it is.
			latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name);
		} catch (Throwable e) {
			latin = name;
		}
		StringBuilder py = new StringBuilder(), first = new StringBuilder();
		// Each run of letters and digits is one word. "Zhang San" gives py "zhangsan", initials
		// "ZS", and T9 forms "94264726" and "97".
		for (String w : latin.toLowerCase().split("[^a-z0-9]+")) {
			if (w.length() == 0) {
				continue;
			}
			py.append(w);
			first.append(Character.toUpperCase(w.charAt(0)));
		}
		item.mContactPY = py.toString();
		item.mContactFirstUpper = first.toString();
		item.mContactPYToNumber = toT9(item.mContactPY);
		item.mContactFirstUpperToNumber = toT9(item.mContactFirstUpper);
		// "#" when the name has no word or its first word begins with a digit.
		item.mContactFirstLetter = first.length() > 0 && Character.isLetter(first.charAt(0)) ? first.substring(0, 1) : "#";
	}

	/** Letters to phone-keypad digits ("abc" → "222"); digits stay. */
	public static String toT9(String s) {
		// Indexed by letter minus 'a': a–c map to 2, p–s to 7 and w–z to 9. Other characters are
		// dropped, so "ab-1" gives "221".
		String keys = "22233344455566677778889999";
		StringBuilder sb = new StringBuilder();
		for (char c : s.toLowerCase().toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				sb.append(keys.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Opens the system "new contact" screen with the number. */
	public static void addContact(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		startSafe(context, intent);
	}

	/** Opens the system "add to contact" chooser with the number. */
	public static void addCurrentContact(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		startSafe(context, intent);
	}

	/**
	 * A missing contacts app is only logged.
	 */
	private static void startSafe(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			CustomLog.i(TAG, "no contacts app: " + e);
		}
	}
}
