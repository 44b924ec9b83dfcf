package com.jalmetix.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalmetix.common.component.JZADProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SDK's SQLite store (tables of DownloadDbHelper).
 * <p>
 * jzad_30_filedown holds per download link one row per download thread (threadid 1..n, position
 * = absolute offset reached) while it runs, and one row with threadid 0 once it is complete;
 * setupstatus of that row is 1 when downloaded and 2 when installed.
 * <p>
 * jzad_30_cache_item holds the cached lists: each is found by (menu id, list name), kept in the
 * menuid column as "menuid/list"; itemtype keeps the item's own type.
 */
public class AdDataStore {
	private static final String DOWN = "jzad_30_filedown";
	private static final String ITEMS = "jzad_30_cache_item";
	private static final String DFKEYS = "jzad_30_cache_dfkeys";
	private static final String PUSH = "jzad_30_cache_push";
	/**
	 * One helper is shared by every instance; it is rebuilt only when a different application
	 * context arrives.
	 */
	private static DownloadDbHelper helper;
	private static Context helperContext;
	private SQLiteDatabase db;

	public AdDataStore(Context context) {
		// Class lock, so constructors running at the same time cannot build two helpers.
		synchronized (AdDataStore.class) {
			// The application context is preferred so the static helper does not keep an Activity
			// alive.
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			if (helper == null || helperContext != app) {
				helper = new DownloadDbHelper(app);
				helperContext = app;
			}
			db = helper.getWritableDatabase();
		}
	}

	// ---------------------------------------------------------------- downloads

	/** File names of the completed download of this link (empty when not complete). */
	public List<String> queryDownloaded(String url) {
		List<String> names = new ArrayList<String>();
		// Only a finished link has a threadid 0 row, so a non-empty list means the download is
		// complete.
		Cursor c = db.query(DOWN, new String[] { "filename" }, "downpath=? and threadid=0", new String[] { url }, null, null, null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		return names;
	}

	/** Thread index to absolute offset of a download that is under way. */
	public HashMap queryRanges(String url) {
		HashMap ranges = new HashMap();
		// Keys are thread ids 1..n, values the absolute offset each reached; empty when no
		// download is running.
		Cursor c = db.query(DOWN, new String[] { "threadid", "position" }, "downpath=? and threadid>0", new String[] { url }, null, null, null);
		while (c.moveToNext()) {
			ranges.put(c.getInt(0), c.getInt(1));
		}
		c.close();
		return ranges;
	}

	public void saveDownload(String url, int downloaded, int total, String fileName, Map ranges, AdInfo adInfo, JZADProgressBar bar, String label) {
		// Old thread rows go first, so afterwards there is exactly one row per entry of ranges; a
		// threadid 0 row is left alone.
		deleteRanges(url);
		// Keys and values must be Integer, otherwise the casts below throw ClassCastException.
		Iterator it = ranges.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ContentValues v = adValues(adInfo);
			v.put("downpath", url);
			v.put("threadid", (Integer) entry.getKey());
			v.put("position", (Integer) entry.getValue());
			v.put("downloadsize", downloaded);
			v.put("filesize", total);
			v.put("filename", fileName);
			// 0 marks a download that is still running (1 downloaded, 2 installed).
			v.put("setupstatus", 0);
			v.put("clicktype", label);
			db.insert(DOWN, null, v);
		}
	}

	public void saveProgress(String url, int downloaded, Map ranges) {
		Iterator it = ranges.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ContentValues v = new ContentValues();
			v.put("position", (Integer) entry.getValue());
			v.put("downloadsize", downloaded);
			// Update only: a thread id that has no row from saveDownload is not added.
			db.update(DOWN, v, "downpath=? and threadid=?", new String[] { url, String.valueOf(entry.getKey()) });
		}
	}

	/** Writes the completion row; the click type is taken over from the thread rows. */
	public void completeDownload(String url, int downloaded, int total, String fileName, AdInfo adInfo, JZADProgressBar bar) {
		// All thread rows carry the same label from saveDownload, so the first one is enough; with
		// no thread rows it stays null.
		String clickType = null;
		Cursor c = db.query(DOWN, new String[] { "clicktype" }, "downpath=? and threadid>0", new String[] { url }, null, null, null);
		if (c.moveToFirst()) {
			clickType = c.getString(0);
		}
		c.close();
		// Any earlier completion row is removed, so a link has at most one threadid 0 row.
		db.delete(DOWN, "downpath=? and threadid=0", new String[] { url });
		ContentValues v = adValues(adInfo);
		// bar must not be null; its package name replaces the ad's only when it is non-empty.
		if (StringChecker.isNonNullText(bar.getApppackagename())) {
			v.put("apppackagename", bar.getApppackagename());
		}
		v.put("downpath", url);
		v.put("threadid", 0);
		// The position is set to the total, so the completion row reads as fully downloaded.
		v.put("position", total);
		v.put("downloadsize", downloaded);
		v.put("filesize", total);
		v.put("filename", fileName);
		v.put("setupstatus", 1);
		v.put("clicktype", clickType);
		db.insert(DOWN, null, v);
	}

	public void deleteRanges(String url) {
		db.delete(DOWN, "downpath=? and threadid>0", new String[] { url });
	}

	/** The link that a completed download report carries (null when not complete). */
	public String queryReportUrl(String url) {
		List<String> done = queryDownloaded(url);
		// Returns the given url itself; it serves only as a presence test.
		return done.isEmpty() ? null : url;
	}

	/** Drops every row of the ad (the task key is the ad id). */
	public void removeRecord(String taskKey) {
		// Removes thread rows and completion rows alike, for every link with this ad id.
		db.delete(DOWN, "adid=?", new String[] { taskKey });
	}

	/** The downloaded ad of this package, installed or not (empty when none). */
	public HashMap queryDownloadAd(String packageName) {
		HashMap map = record(packageName, null);
		return map == null ? new HashMap() : map;
	}

	/** Marks the ad as installed. */
	public void updateAdState(String adid) {
		ContentValues v = new ContentValues();
		v.put("setupstatus", 2);
		// Only the completion row changes; an ad without one stays unmarked.
		db.update(DOWN, v, "adid=? and threadid=0", new String[] { adid });
	}

	/** The installed ad of this package (empty when none). */
	public HashMap queryInstallAd(String packageName) {
		HashMap map = record(packageName, "2");
		return map == null ? new HashMap() : map;
	}

	/** The completed download of this package in any state, or null. */
	public HashMap<String, String> getRecord(String packageName) {
		return record(packageName, null);
	}

	private HashMap<String, String> record(String packageName, String status) {
		String where = "apppackagename=? and threadid=0" + (status == null ? "" : " and setupstatus=?");
		String[] args = status == null ? new String[] { packageName } : new String[] { packageName, status };
		// Newest id first, so the latest download of the package wins when there are several; map
		// keys are these four column names.
		Cursor c = db.query(DOWN, new String[] { "adid", "reqid", "menuid", "clicktype" }, where, args, null, null, "id desc");
		HashMap<String, String> map = null;
		if (c.moveToFirst()) {
			map = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				map.put(c.getColumnName(i), c.getString(i));
			}
		}
		c.close();
		return map;
	}

	private ContentValues adValues(AdInfo ad) {
		ContentValues v = new ContentValues();
		// A null ad still gives a row with createtime set and the other columns empty.
		if (ad != null) {
			v.put("reqid", ad.getRequestId());
			v.put("adid", ad.getAdId());
			v.put("appicon", ad.getIcon());
			v.put("appname", ad.getTitle());
			v.put("slogan", ad.getSlogan());
			v.put("appstar", ad.getStar());
			v.put("apppackagename", ad.getPackageName());
			v.put("appversion", ad.getVersionName());
			v.put("appcode", ad.getVersionCode());
			v.put("menuid", ad.getMenuId());
		}
		v.put("createtime", DateUtils.currentDateTime());
		return v;
	}

	// ---------------------------------------------------------------- cached lists

	/** The recommend tab's banner, app and list items; empty lists on a cache miss. */
	public AdResponse getCachedResponse(String slotId) {
		AdResponse response = new AdResponse();
		response.setBannerList(items(slotId, "recom_banner"));
		response.setAppList(items(slotId, "recom_app"));
		response.setListItems(items(slotId, "list"));
		return response;
	}

	public void saveResponse(AdResponse response, String menuId) {
		saveList(response.getBannerList(), menuId, "recom_banner");
		saveList(response.getAppList(), menuId, "recom_app");
		saveList(response.getListItems(), menuId, "list");
	}

	/** Replaces the list. */
	public void saveList(List items, String menuId, String list) {
		// Lists are keyed "menuid/list", e.g. menu "7" and list "list" give "7/list"; delete and
		// insert run without a transaction.
		db.delete(ITEMS, "menuid=?", new String[] { menuId + "/" + list });
		appendList(items, menuId, list);
	}

	public void appendList(List items, String menuId, String list) {
		for (int i = 0; items != null && i < items.size(); i++) {
			AdInfo ad = (AdInfo) items.get(i);
			ContentValues v = adValues(ad);
			v.put("applink", ad.getLink());
			v.put("appsize", ad.getSize());
			v.put("score", ad.getScore());
			// Stored as text and read back with getInt.
			v.put("itemtype", String.valueOf(ad.getAdType()));
			// Replaces the plain menu id put by adValues with the composite key.
			v.put("menuid", menuId + "/" + list);
			db.insert(ITEMS, null, v);
		}
	}

	/** The type-3 items of a page are kept apart from its list, under "list_ext". */
	public void saveTypedList(List items, String menuId, String list) {
		// Example: list "list" is stored under "list_ext".
		saveList(items, menuId, list + "_ext");
	}

	/** The list, or null when none was saved. */
	public List<AdInfo> loadList(String menuId, String list) {
		// A one-row probe tells a saved list from a missing one; a list saved empty has no rows,
		// so it also reads as null.
		Cursor c = db.query(ITEMS, new String[] { "id" }, "menuid=?", new String[] { menuId + "/" + list }, null, null, null, "1");
		boolean saved = c.moveToFirst();
		c.close();
		return saved ? items(menuId, list) : null;
	}

	private List<AdInfo> items(String menuId, String list) {
		List<AdInfo> items = new ArrayList<AdInfo>();
		Cursor c = db.query(ITEMS, new String[] { "reqid", "adid", "appicon", "appname", "slogan", "applink", "appsize", "appstar", "score",
				"apppackagename", "appversion", "appcode", "itemtype" }, "menuid=?", new String[] { menuId + "/" + list }, null, null, "id");
		while (c.moveToNext()) {
			AdInfo ad = new AdInfo();
			ad.setRequestId(c.getString(0));
			ad.setAdId(c.getString(1));
			ad.setIcon(c.getString(2));
			ad.setTitle(c.getString(3));
			ad.setSlogan(c.getString(4));
			ad.setLink(c.getString(5));
			ad.setSize(c.getString(6));
			ad.setStar(c.getString(7));
			ad.setScore(c.getString(8));
			ad.setPackageName(c.getString(9));
			ad.setVersionName(c.getString(10));
			ad.setVersionCode(c.getInt(11));
			ad.setAdType(c.getInt(12));
			// The caller's plain menu id is set, not the stored "menuid/list" key.
			ad.setMenuId(menuId);
			items.add(ad);
		}
		c.close();
		return items;
	}

	// ---------------------------------------------------------------- hot keywords

	public void saveDfKeys(List items, String itemType, String menuId) {
		// Keywords are keyed by the pair (itemtype, menuid); other pairs are untouched.
		db.delete(DFKEYS, "itemtype=? and menuid=?", new String[] { itemType, menuId });
		appendDfKeys(items, itemType, menuId);
	}

	public void appendDfKeys(List items, String itemType, String menuId) {
		for (int i = 0; items != null && i < items.size(); i++) {
			AdInfo key = (AdInfo) items.get(i);
			ContentValues v = new ContentValues();
			v.put("keyid", key.getAdId());
			v.put("key", key.getTitle());
			v.put("appicon", key.getIcon());
			v.put("slogan", key.getSlogan());
			v.put("itemtype", itemType);
			v.put("menuid", menuId);
			v.put("createtime", DateUtils.currentDateTime());
			db.insert(DFKEYS, null, v);
		}
	}

	/** The saved keywords, or null when none are saved. */
	public List<AdInfo> loadDfKeys(String itemType, String menuId) {
		List<AdInfo> keys = new ArrayList<AdInfo>();
		// key is quoted because KEY is an SQL keyword.
		Cursor c = db.query(DFKEYS, new String[] { "keyid", "\"key\"", "appicon", "slogan" }, "itemtype=? and menuid=?", new String[] { itemType, menuId },
				null, null, "id");
		while (c.moveToNext()) {
			AdInfo key = new AdInfo();
			key.setAdId(c.getString(0));
			key.setTitle(c.getString(1));
			key.setIcon(c.getString(2));
			key.setSlogan(c.getString(3));
			key.setMenuId(menuId);
			keys.add(key);
		}
		c.close();
		// An empty result gives null, the same as never saved.
		return keys.isEmpty() ? null : keys;
	}

	// ---------------------------------------------------------------- push ads and queued reports

	/** Stores one push ad (columns of jzad_30_cache_push), replacing an older copy of it. */
	public void savePushAd(ContentValues ad) {
		// One row per adid; createtime is added to the caller's own ContentValues.
		db.delete(PUSH, "adid=?", new String[] { ad.getAsString("adid") });
		ad.put("createtime", DateUtils.currentDateTime());
		db.insert(PUSH, null, ad);
	}

	/** Queues a report that could not be sent (table jzad_30_send_*_log). */
	public void queueReport(String table, ContentValues report) {
		// Copied so that the caller's values do not get createtime.
		ContentValues v = new ContentValues(report);
		v.put("createtime", DateUtils.currentDateTime());
		db.insert(table, null, v);
	}

	/** Takes every queued report out of the table. */
	public List<ContentValues> takeReports(String table) {
		List<ContentValues> reports = new ArrayList<ContentValues>();
		// All columns in id order, so reports come out in the order they were queued.
		Cursor c = db.query(table, null, null, null, null, null, "id");
		while (c.moveToNext()) {
			ContentValues v = new ContentValues();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// id and createtime are dropped so a returned report can be queued again as it is.
				if (!"id".equals(c.getColumnName(i)) && !"createtime".equals(c.getColumnName(i))) {
					v.put(c.getColumnName(i), c.getString(i));
				}
			}
			reports.add(v);
		}
		c.close();
		// Reading and then deleting empties the queue; the returned list is the only copy left.
		db.delete(table, null, null);
		return reports;
	}
}
