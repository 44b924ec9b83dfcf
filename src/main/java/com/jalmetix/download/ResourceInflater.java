package com.jalmetix.download;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalmetix.v30.AppConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's helper: resources looked up by name, device and storage state, list item state,
 * navigation between the store pages, and the click, show and user-operation reports.
 */
public class ResourceInflater {
	static final String CLICK_LOG = "jzad_30_send_click_log";
	static final String SHOW_LOG = "jzad_30_send_show_log";
	static final String OPER_LOG = "jzad_30_send_useroper_log";

	public void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	// ---------------------------------------------------------------- app and device

	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The app id given by JZADBase, else the string resource jzad_appid. */
	public String getDefaultAppId(Context context) {
		// An app id set in code takes precedence over the resource value.
		if (StringChecker.isNonNullText(LocationHolder.appid)) {
			return LocationHolder.appid;
		}
		return getString(context, "jzad_appid").trim();
	}

	/** Package name to AppInfo (label, versionName, versionCode) of every installed app. */
	public HashMap getInstalledApps(Context context) {
		HashMap apps = new HashMap();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			AppInfo app = new AppInfo();
			// Without applicationInfo the package name serves as the label.
			app.label = p.applicationInfo == null ? p.packageName : String.valueOf(p.applicationInfo.loadLabel(pm));
			app.versionName = p.versionName;
			app.versionCode = p.versionCode;
			apps.put(p.packageName, app);
		}
		return apps;
	}

	/** 3: external storage writable, 1: read only, 0: none. */
	public int getStorageState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return 3;
		}
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ? 1 : 0;
	}

	public String getCachePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/jzad/cache/";
	}

	public String getDownloadDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/jzad/download/";
	}

	/** Free external storage in MB. */
	public long getFreeSpace() {
		// Only writable storage (state 3) counts; read-only or missing storage reports 0 MB.
		if (getStorageState() <= 2) {
			return 0;
		}
		// Bytes to whole MB, rounded down, e.g. 5,500,000 bytes gives 5.
		return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
	}

	/** The last path segment of the link, e.g. "game.apk". */
	public String getFileName(String url) {
		// getPath leaves out the query; a path without '/' is returned whole, and one ending in
		// '/' gives "".
		String path = Uri.parse(url).getPath();
		return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
	}

	public String getApkPackageName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		// Null when the file is not a readable package archive.
		return info == null ? null : info.packageName;
	}

	public String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "_NO_NETWORK";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "_WIFI_NETWORK";
		}
		// Connected networks that are neither Wi-Fi nor mobile all fall in one class.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "_CONN_NETWORK";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "_2G_NETWORK";
		// Every mobile subtype not listed above, including newer ones, is reported as 3G.
		default:
			return "_3G_NETWORK";
		}
	}

	public float dipToPx(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	public int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to nearest, e.g. 3 dip at density 1.5 is 4.5, giving
		// 5.
		return (int) (dipToPx(context, dip) + 0.5f);
	}

	// ---------------------------------------------------------------- resources by name

	private int id(Context context, String name, String type) {
		// getIdentifier returns 0 for an unknown name, so the callers below then fail with a
		// resource-not-found exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public View inflateLayout(Context context, String layoutName) {
		return LayoutInflater.from(context).inflate(id(context, layoutName, "layout"), null);
	}

	public View findView(Context context, String idName, View parent) {
		return parent.findViewById(id(context, idName, "id"));
	}

	public String getString(Context context, String name) {
		return context.getResources().getString(id(context, name, "string"));
	}

	public int getDrawableId(Context context, String name) {
		return id(context, name, "drawable");
	}

	/** Pressed, focused or selected: the second drawable; otherwise the first. */
	public StateListDrawable createSelector(Context context, int normalId, int pressedId) {
		// A StateListDrawable uses the first matching entry, so the catch-all empty state must be
		// added last.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressedId));
		selector.addState(new int[] { android.R.attr.state_focused }, context.getResources().getDrawable(pressedId));
		selector.addState(new int[] { android.R.attr.state_selected }, context.getResources().getDrawable(pressedId));
		selector.addState(new int[] {}, context.getResources().getDrawable(normalId));
		return selector;
	}

	/** Shows the fallback drawable in the views and recycles their bitmaps. */
	public void replaceWithFallback(Context context, List views, List bitmaps, String drawableName) {
		// Views get the fallback before the bitmaps are recycled, so none keeps drawing a recycled
		// bitmap.
		for (Object view : views) {
			((ImageView) view).setImageResource(getDrawableId(context, drawableName));
		}
		for (Object bitmap : bitmaps) {
			if (bitmap != null) {
				((Bitmap) bitmap).recycle();
			}
		}
		// Both lists are emptied so a later call does not recycle the same bitmaps again.
		views.clear();
		bitmaps.clear();
	}

	// ---------------------------------------------------------------- list items

	/**
	 * Sets the menu id of each item and its row label: 打开 (installed), 升级 (an older version is
	 * installed), 安装 (downloaded, with its file name) or 下载.
	 */
	public List<AdInfo> buildItems(Context context, List items, String menuId) {
		// Returns the same AdInfo objects, changed in place; a null list gives an empty result.
		List<AdInfo> result = new ArrayList<AdInfo>();
		if (items == null) {
			return result;
		}
		AdDataStore store = new AdDataStore(context);
		PackageManager pm = context.getPackageManager();
		for (Object o : items) {
			AdInfo item = (AdInfo) o;
			item.setMenuId(menuId);
			String label = "下载";
			try {
				// getPackageInfo throws when the package is not installed, which sends control to
				// the download check.
				PackageInfo installed = pm.getPackageInfo(item.getPackageName(), 0);
				// An equal or newer installed version counts as openable.
				label = installed.versionCode < item.getVersionCode() ? "升级" : "打开";
			} catch (Exception notInstalled) {
				List<String> files = StringChecker.isNonNullText(item.getLink()) ? store.queryDownloaded(item.getLink()) : new ArrayList<String>();
				// Only the first stored file name is used, and only if that file still exists in
				// the download dir.
				if (!files.isEmpty() && new File(getDownloadDir(), files.get(0)).isFile()) {
					label = "安装";
					item.setFileName(files.get(0));
				}
			}
			item.setLabel(label);
			result.add(item);
		}
		return result;
	}

	// ---------------------------------------------------------------- navigation

	/** Opens a store page by its code ("28" search; "25", the download manager, has no page). */
	public void openPage(Activity activity, String code) {
		// Code, title and menu id are passed as null.
		openItem(activity, code, null, null, null);
	}

	/** Opens a store page; for "29" the category list of the code, titled, within the menu. */
	public void openItem(Activity activity, String type, String code, String title, String menuId) {
		Intent intent = new Intent(activity, JZADPageActivity.class);
		intent.putExtra(JZADPageActivity.EXTRA_PAGE, type);
		intent.putExtra(JZADPageActivity.EXTRA_CODE, code);
		intent.putExtra(JZADPageActivity.EXTRA_TITLE, title);
		intent.putExtra(JZADPageActivity.EXTRA_MENU_ID, menuId);
		activity.startActivity(intent);
	}

	/** There is no ad detail page: the ad's link is opened. */
	public void openAd(Activity activity, AdInfo ad, String code) {
		if (ad != null && StringChecker.isNonNullText(ad.getLink())) {
			try {
				// Failing to open the link, e.g. no app handles it, is logged rather than thrown.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
			} catch (Exception e) {
				log("ResourceInflater", "open " + ad.getLink() + ": " + e);
			}
		}
	}

	// ---------------------------------------------------------------- reports

	public void sendClickReports(Context context, List items) {
		send(context, CLICK_LOG, items);
	}

	public void sendShowReports(Context context, List items) {
		send(context, SHOW_LOG, items);
	}

	public void sendUserOperations(Context context, List items) {
		send(context, OPER_LOG, items);
	}

	/** Sends again every report that was queued because it could not be sent. */
	public void resendQueued(Context context) {
		AdDataStore store = new AdDataStore(context);
		for (String table : new String[] { CLICK_LOG, SHOW_LOG, OPER_LOG }) {
			// Each report is taken from its table and queued again on failure, so it waits for the
			// next call.
			for (ContentValues report : store.takeReports(table)) {
				if (!post(context, table, report, null)) {
					store.queueReport(table, report);
				}
			}
		}
	}

	/** Sends each report; one that fails is queued in its log table. */
	private void send(Context context, String table, List items) {
		// The store is opened only once a report fails.
		AdDataStore store = null;
		for (Object o : items) {
			ReportItem item = (ReportItem) o;
			ContentValues report = new ContentValues();
			if (OPER_LOG.equals(table)) {
				report.put("opertype", item.getEventType());
				report.put("operapppackagename", item.getPackageName());
				report.put("operappname", item.getAppLabel());
				report.put("operappversion", item.getVersionName());
				report.put("operappcode", item.getVersionCode());
			} else {
				report.put("reqid", item.getReqId());
				report.put("adid", item.getAdId());
				report.put("menuid", item.getMenuId());
				if (CLICK_LOG.equals(table)) {
					report.put("clicktype", item.getKind());
					// A click status set by setStatus takes precedence over type.
					report.put("clickstatus", item.getStatus() != null ? item.getStatus() : item.getType());
				} else {
					// A show type set by setKind takes precedence over type.
					report.put("showtype", item.getKind() != null ? item.getKind() : item.getType());
					report.put("showstatus", item.getStatus());
				}
			}
			if (!post(context, table, report, item.getUrl())) {
				if (store == null) {
					store = new AdDataStore(context);
				}
				store.queueReport(table, report);
			}
		}
	}

	private boolean post(Context context, String table, ContentValues report, String url) {
		AppConfig config = AppConfig.getInstance();
		// Any table other than the click and show logs is posted to the user-operation endpoint.
		String path = CLICK_LOG.equals(table) ? config.clickRptUrl : SHOW_LOG.equals(table) ? config.showRptUrl : config.termoptRptUrl;
		try {
			JSONObject fields = new JSONObject();
			for (String key : report.keySet()) {
				fields.put(key, report.getAsString(key));
			}
			if (url != null) {
				fields.put("url", url);
			}
			String answer = ServiceFactory.create(context).post(context, path, fields, null);
			// Success only when the answer's "code" is "100"; any other code, a non-JSON answer or
			// an exception is a failure and the report gets queued.
			return "100".equals(new JSONObject(answer).optString("code"));
		} catch (Exception e) {
			log("ResourceInflater", path + ": " + e);
			return false;
		}
	}
}
