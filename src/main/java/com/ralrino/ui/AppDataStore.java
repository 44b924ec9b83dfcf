/*
 * Stores app listings, download-manager records, search keywords, click and share logs, cached
 * grid items and personal info rows in SQLite tables reached through one DownloadDbHelper. Each
 * data method opens a database from the helper, does its reads or writes, and closes that database
 * in a finally block, so no connection outlives a call. Most writes run in a transaction that
 * endAndClose ends, committing only when setTransactionSuccessful was reached. Exceptions are
 * caught and printed, so a failure shows up to the caller as a null or empty result or as nothing
 * written. Several tables are filled by replace-all methods, which delete and then insert in one
 * transaction, and are read back by matching getters.
 */
package com.ralrino.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data methods are synchronized on the store object, so calls on the same instance run one after
 * another and never share an open database or cursor.
 */
public class AppDataStore {
	
    /**
     * Holds the store handed out by getInstance; it stays null until the first call.
     */
    private static AppDataStore instance;
	/**
	 * Gives each method its database connection; every method calls get...Database on it afresh
	 * rather than keeping a connection open.
	 */
	public DownloadDbHelper dbHelper;
	
	/**
	 * Builds the helper from the given context; no database is opened until a data method runs.
	 */
	public AppDataStore(Context context){
		dbHelper = new DownloadDbHelper(context);
	}

	/**
	 * Creates the store on the first call and returns that same object afterwards, so the context
	 * passed on later calls is not used.
	 */
	public static AppDataStore getInstance(Context context){
		if(instance == null){
			instance = new AppDataStore(context);
		}
		return instance;
	}
	
	/**
	 * Replaces every ux_game_secretary row whose itemtype is "secretary" with one row per list
	 * element. The delete and all inserts share one transaction: if any insert throws, or the list
	 * is null, setTransactionSuccessful is skipped and endAndClose rolls back, so the previous
	 * rows survive unchanged.
	 */
	public synchronized void saveSecretaryList(List<AppInfo> secretaryList) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// 开始事务
			db.beginTransaction();
			// 1、删除上次进入的所有小秘书应用
			db.delete("ux_game_secretary", "itemtype = ?", new String[]{"secretary"});
			// The value array is matched to the column list by position, so a getter moved here
			// lands in another column; for example getApkPath fills reqid and getRanking fills
			// appname. itemtype is fixed to "secretary" so both the delete above and
			// getSecretaryList find these rows again.
			for (AppInfo appInfo : secretaryList) {
				// 重新插入新的小秘书业务列表
				db.execSQL(
						"insert into ux_game_secretary (reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,marktype,appstar,appdownloadnum,apppackagename,appversion,appcode,score,p_recomid,keyid,menuid,itemtype,adclicktype,setupstatus,createtime,autodown,secretarydate) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { appInfo.getApkPath(),
								appInfo.getChecksum(),
								appInfo.getSourceUrl(),
								appInfo.getIconUrl(),
								appInfo.getRanking(),
								appInfo.getDailyCount(),
								appInfo.getAppId(),
								appInfo.getBanner(),
								appInfo.getChannel(),
								appInfo.getShortDesc(),
								appInfo.getDownloadCount(),
								appInfo.getPackageName(),
								appInfo.getThumbnail(),
								appInfo.getCreateTime(),
								appInfo.getDownloadPath(),
								appInfo.getDescription(),
								appInfo.getSignature(),
								appInfo.getPriority(),
								"secretary",
								appInfo.getVersion(),
								appInfo.getAppType(),
								DateFormatUtils.nowDateTime(),
								appInfo.getFlag(),
								appInfo.getIconPath() });
			}
			// Reached only after every insert succeeded, which is what lets endAndClose commit
			// rather than roll back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}

	/**
	 * Reads the "secretary" rows back into AppInfo objects by column position. It returns null,
	 * not an empty list, both when no row matches and when the query fails, because rowCount keeps
	 * its starting value of 0 in either case.
	 */
	public synchronized List<AppInfo> getSecretaryList() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<AppInfo> secretaryList = null;
		Integer rowCount = 0;
		try {
			db = dbHelper.getWritableDatabase();
			// The cursor indexes used below follow this select order, not the insert order: here
			// autodown is index 21, secretarydate 22 and createtime 23, so adding or moving a
			// column shifts every later index.
			cursor = db.rawQuery("select reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,marktype,"
							+ "appstar,appdownloadnum,apppackagename,appversion,appcode,score,p_recomid,keyid,menuid,itemtype,"
							+ "adclicktype,setupstatus,autodown,secretarydate,createtime"
							+ " from ux_game_secretary where itemtype = ?", new String[] { "secretary" });
			secretaryList = new ArrayList<AppInfo>();
			while (cursor.moveToNext()) {
				AppInfo appInfo = new AppInfo();
				String id = cursor.getString(0);
				appInfo.setId(id);// 0
				String gameId = cursor.getString(1);// adid
				appInfo.setChecksum(gameId);// 1
				String modTime = cursor.getString(2); // modTime
				appInfo.setSourceUrl(modTime);// 2
				String iconUrl = cursor.getString(3); // iconUrl
				appInfo.setIconUrl(iconUrl);// 3
				String title = cursor.getString(4); // title
				appInfo.setRanking(title);// 4
				String dailyCount = cursor.getString(5); // slogan
				appInfo.setDailyCount(dailyCount);// 5
				String apkPath = cursor.getString(6); // applink
				appInfo.setAppId(apkPath);// 6
				String banner = cursor.getString(7); // appsize
				appInfo.setBanner(banner);// 7
				String channel = cursor.getString(8); // marktype
				appInfo.setChannel(channel);// 8
				String shortDesc = cursor.getString(9); // appstar
				appInfo.setShortDesc(shortDesc);// 9
				String downloadCount = cursor.getString(10); // downloadCount
				appInfo.setDownloadCount(downloadCount);// 10
				String packageName = cursor.getString(11); // packageName
				appInfo.setPackageName(packageName);// 11
				String thumbnail = cursor.getString(12); // appversion
				appInfo.setThumbnail(thumbnail);// 12
				// appcode (index 13) is read as a long and stored as the create time, mirroring
				// saveSecretaryList, which writes getCreateTime into appcode.
				long createTime = cursor.getLong(13); // appcode
				appInfo.setCreateTime(createTime);// 13
				String downloadPath = cursor.getString(14); // score
				appInfo.setDownloadPath(downloadPath);// 14
				String description = cursor.getString(15);// p_recomid
				appInfo.setDescription(description);// 15
				String signature = cursor.getString(16); // keyid
				appInfo.setSignature(signature);// 16
				String priority = cursor.getString(17); // menuid
				appInfo.setPriority(priority);// 17
				// Index 18 is itemtype, which every row here holds as "secretary", so it is
				// skipped and reading resumes at 19.
				String version = cursor.getString(19); // adclicktype
				appInfo.setVersion(version);// 19
				int appType = cursor.getInt(20); // setupstatus
				appInfo.setAppType(appType);// 20
				// Index 21 is autodown in this select, the column that saveSecretaryList filled
				// from getFlag.
				int flag = cursor.getInt(21); // autodown flag
				appInfo.setFlag(flag);// 21
				String iconPath = cursor.getString(22); // secretarydate
				appInfo.setIconPath(iconPath);// 22
				secretaryList.add(appInfo);
			}
			rowCount = secretaryList.size();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		// For example, three matching rows give rowCount 3 and return the list; zero rows or an
		// exception give 0 and return null.
		return rowCount == 0 ? null : secretaryList;
	}

	/**
	 * 根据包名查询下载管理app信息
	 */
	public synchronized AppInfo getDmData(String packageName) {
		// Returns the download-manager row for a package name, or null when none matches or the
		// query fails. If several rows share the package name, each pass replaces dbApp, so the
		// last row in cursor order wins.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		AppInfo dbApp = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The query runs inside a transaction that is committed after the loop; since nothing
			// is written, committing or rolling back leaves the table unchanged.
			db.beginTransaction();
			cursor = db.query("ux_game_dm_data", null,
					"apppackagename = ?",
					new String[] { packageName }, null,
					null, null);
			while (cursor.moveToNext()) {
				dbApp = new AppInfo();
				// Columns are found by name, so table column order does not matter here; the names
				// map crosswise, e.g. adid to gameName, appicon to checksum and applink to appId,
				// matching what saveDmData writes.
				int appType = cursor.getInt(cursor.getColumnIndex("setupstatus"));
				dbApp.setAppType(appType);
				String gameName = cursor.getString(cursor.getColumnIndex("adid"));
				dbApp.setGameName(gameName);
				String version = cursor.getString(cursor.getColumnIndex("adclicktype"));
				dbApp.setVersion(version);
				String title = cursor.getString(cursor.getColumnIndex("appname"));
				dbApp.setRanking(title);
				String packageNameNew = cursor.getString(cursor.getColumnIndex("apppackagename"));
				dbApp.setPackageName(packageNameNew);
				String checksum = cursor.getString(cursor.getColumnIndex("appicon"));
				dbApp.setChecksum(checksum);
				String appId = cursor.getString(cursor.getColumnIndex("applink"));
				dbApp.setAppId(appId);
				String banner = cursor.getString(cursor.getColumnIndex("appsize"));
				dbApp.setBanner(banner);
				String downloadPath = cursor.getString(cursor.getColumnIndex("score"));
				dbApp.setDownloadPath(downloadPath);
				String channel = cursor.getString(cursor.getColumnIndex("marktype"));
				dbApp.setChannel(channel);
				String reportKey = cursor.getString(cursor.getColumnIndex("rptkey"));
				dbApp.setReportKey(reportKey);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			endAndClose(db);
		}
		return dbApp;
	}

	/**
	 * Upserts one download-manager record keyed by package name: it first looks for an existing
	 * row, then updates or inserts in the finally block, which runs whether or not the lookup
	 * succeeded.
	 */
	public synchronized void saveDmData(AppInfo appInfo) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		AppInfo dbApp = null;
			try {
				db = dbHelper.getWritableDatabase();
				
				// 1、查询该记录是否存在
				cursor = db.query("ux_game_dm_data", null,
						"apppackagename = ?",
						new String[] { appInfo.getPackageName() }, null,
						null, null);
				// Only whether dbApp ends up non-null matters below; the values copied into it are
				// not used by the update or the insert.
				while (cursor.moveToNext()) {
					dbApp = new AppInfo();
					int appType = cursor.getInt(cursor.getColumnIndex("setupstatus"));
					dbApp.setAppType(appType);
					String gameName = cursor.getString(cursor.getColumnIndex("adid"));
					dbApp.setGameName(gameName);
					String version = cursor.getString(cursor.getColumnIndex("adclicktype"));
					dbApp.setVersion(version);
					String title = cursor.getString(cursor.getColumnIndex("appname"));
					dbApp.setRanking(title);
					String packageName = cursor.getString(cursor.getColumnIndex("apppackagename"));
					dbApp.setPackageName(packageName);
					String checksum = cursor.getString(cursor.getColumnIndex("appicon"));
					dbApp.setChecksum(checksum);
					String appId = cursor.getString(cursor.getColumnIndex("applink"));
					dbApp.setAppId(appId);
					String banner = cursor.getString(cursor.getColumnIndex("appsize"));
					dbApp.setBanner(banner);
					String downloadPath = cursor.getString(cursor.getColumnIndex("score"));
					dbApp.setDownloadPath(downloadPath);
					String channel = cursor.getString(cursor.getColumnIndex("marktype"));
					dbApp.setChannel(channel);
					String reportKey = cursor.getString(cursor.getColumnIndex("rptkey"));
					dbApp.setReportKey(reportKey);
				}
			} catch (Exception e) {
				// 查询失败时按新记录插入
				dbApp = null;
			} finally {
				try {
					// An existing row gets only its setupstatus changed; every other stored column
					// keeps its value even if appInfo carries new ones.
					if (dbApp != null) {
						ContentValues values = new ContentValues();
						values.put("setupstatus", appInfo.getAppType());
						db.update("ux_game_dm_data", values, "apppackagename = ?",
								new String[] { appInfo.getPackageName() });
					} else {
						// A new row is written with the same column-to-getter mapping that
						// getDmData reads back, e.g. getGameName into adid and getReportKey into
						// rptkey.
						ContentValues values = new ContentValues();
						values.put("setupstatus", appInfo.getAppType());
						values.put("adclicktype", appInfo.getVersion());
						values.put("adid", appInfo.getGameName());
						values.put("appname", appInfo.getRanking());
						values.put("apppackagename", appInfo.getPackageName());
						values.put("appicon", appInfo.getChecksum());
						values.put("applink", appInfo.getAppId());
						values.put("appsize", appInfo.getBanner());
						values.put("score", appInfo.getDownloadPath());
						values.put("marktype", appInfo.getChannel());
						values.put("rptkey", appInfo.getReportKey());
						db.insert("ux_game_dm_data", null, values);
					}
				} catch (Exception e) {
				} finally {
					// The cursor and database are closed here rather than in the outer try so the
					// update or insert above can still use the connection.
					if (cursor != null)
						cursor.close();
					if (db != null)
						db.close();
				}
			}
	}
	
	/**
	 * 根据包名批量查询下载管理app信息
	 */
	public synchronized List<AppInfo> getDmDataByPackages(List<String> packageList) {
		// Runs one query per package name in list order and collects at most one AppInfo per name,
		// taken from the first matching row. Names with no row are skipped, so ["a","b","c"] with
		// rows only for a and c yields a list of two; if no name matches, null is returned instead
		// of an empty list.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<AppInfo> appList = new ArrayList<AppInfo>();
		try {
			// The logged flag is true when dbHelper is null, in which case the next line throws
			// and the method returns null.
			ResourceHelper.log("@hzy", "getPacknameDMData--openHelper=" + (dbHelper == null));
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			// Every query in the loop reuses one cursor variable, so each earlier cursor is closed
			// before the next query and the last one is closed in finally.
			for (String packageName : packageList) {
				if (cursor != null) {
					cursor.close();
				}
				cursor = db.query("ux_game_dm_data", null,
						"apppackagename = ?",
						new String[] { packageName }, null,
						null, null);
				// moveToFirst reads only the first matching row, unlike getDmData, which keeps the
				// last.
				if (cursor.moveToFirst()) {
					AppInfo app = new AppInfo();
					int appType = cursor.getInt(cursor
							.getColumnIndex("setupstatus"));
					app.setAppType(appType);
					String gameName = cursor.getString(cursor
							.getColumnIndex("adid"));
					app.setGameName(gameName);
					String version = cursor.getString(cursor
							.getColumnIndex("adclicktype"));
					app.setVersion(version);
					String title = cursor.getString(cursor
							.getColumnIndex("appname"));
					app.setRanking(title);
					String packageNameNew = cursor.getString(cursor
							.getColumnIndex("apppackagename"));
					app.setPackageName(packageNameNew);
					String checksum = cursor.getString(cursor
							.getColumnIndex("appicon"));
					app.setChecksum(checksum);
					String appId = cursor.getString(cursor
							.getColumnIndex("applink"));
					app.setAppId(appId);
					String banner = cursor.getString(cursor
							.getColumnIndex("appsize"));
					app.setBanner(banner);
					String downloadPath = cursor.getString(cursor
							.getColumnIndex("score"));
					app.setDownloadPath(downloadPath);
					String channel = cursor.getString(cursor
							.getColumnIndex("marktype"));
					app.setChannel(channel);
					String reportKey = cursor.getString(cursor
							.getColumnIndex("rptkey"));
					app.setReportKey(reportKey);
					appList.add(app);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			endAndClose(db);
		}
		// An exception partway through still returns whatever was collected before it.
		return appList.size() > 0 ? appList : null;
	}

	/**
	 * Removes every row for the package name inside a transaction; a name with no rows deletes
	 * nothing and still commits.
	 */
	public synchronized void deleteDmData(String packagName) {
		SQLiteDatabase db = null;
		try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				db.delete("ux_game_dm_data", "apppackagename = ?",
						new String[] { packagName });
				db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}
	
	/**
	 * Replaces all rows with keytype "keywords": each map key becomes a keyword and its value the
	 * py column. An empty map commits just the delete, leaving no keyword rows; a null map throws,
	 * so the delete is rolled back.
	 */
	public synchronized void saveSearchKeywords(HashMap<String, String> keywordsMap) {
		SQLiteDatabase db = null;
		try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				db.delete("ux_game_searchkeyword","keytype = ?",new String[] { "keywords" });
				for (Map.Entry<String, String> entry : keywordsMap.entrySet()) {
					ContentValues values = new ContentValues();
					values.put("keyword", entry.getKey());
					values.put("py", entry.getValue());
					values.put("keytype", "keywords");
					db.insert("ux_game_searchkeyword", null, values);
				}
				db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}

	/**
	 * Loads every row of ux_game_searchkeyword into a map from keyword to py, regardless of
	 * keytype. A keyword stored twice keeps the py of the row read last, since HashMap.put
	 * overwrites.
	 */
	public synchronized HashMap<String, String> getSearchKeywords() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		HashMap<String, String> keywordsMap = null;
		try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				cursor = db.rawQuery("select * from ux_game_searchkeyword", null);
				// With select * the column count reflects the table's columns even when no rows
				// match, so an empty table yields an empty map rather than null.
				if (cursor.getColumnCount() != 0)
					keywordsMap = new HashMap<String, String>();
				while (cursor.moveToNext()) {
					keywordsMap.put(cursor.getString(cursor.getColumnIndex("keyword")),
							cursor.getString(cursor.getColumnIndex("py")));
				}
				db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			endAndClose(db);
		}
		return keywordsMap;
	}
	
	//批量插入发送点击log
	public synchronized void insertSendClickLogs(List<ProductInfo> productInfos) {
		// Appends one click-log row per ProductInfo in one transaction, stamped with the current
		// time. The getters map crosswise: getName to menuid, getImageUrl to clicktype,
		// getDescription to clickstatus, getPrice to packagename, getQuantity to sendtag and
		// getCoupon to rptkey. A null or empty list commits an empty transaction.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			if(productInfos!=null && productInfos.size()>0){
				for (ProductInfo productInfo:productInfos) {
					db.execSQL("insert into jzad_30_send_click_log(reqid,adid,menuid,clicktype,clickstatus,packagename,sendtag,createtime,rptkey) values(?,?,?,?,?,?,?,?,?)", new Object[] 
							{productInfo.getId(),productInfo.getSku(),productInfo.getName(),
							productInfo.getImageUrl(),productInfo.getDescription(),productInfo.getPrice(),productInfo.getQuantity(), DateFormatUtils.nowDateTime(),productInfo.getCoupon()});
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}	
	/*
	 * 查询全部发送点击log，按创建时间和点击状态排序
	 */
	public synchronized List getSendClickLogs() {
		// Reads every click-log row oldest first, with rows of equal createtime ordered by
		// clickstatus, and returns a list that is never null, empty when there are no rows or the
		// query fails.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		AppListResult detailPage = new AppListResult();
		List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
		try {
			db = dbHelper.getReadableDatabase();
			// The positional reads below follow this column order; p_recomid and keyid come back
			// as brand and category, columns that insertSendClickLogs does not fill.
			cursor = db.rawQuery("select reqid,adid,menuid,clicktype,clickstatus,packagename,sendtag,p_recomid,keyid,rptkey from jzad_30_send_click_log order by createtime ASC,clickstatus ASC ", new String[] {});
			while (cursor.moveToNext()) {
				ProductInfo productInfo = new ProductInfo();
				String reqid = cursor.getString(0);// reqid
				productInfo.setId(reqid);
				String adid = cursor.getString(1);// adid
				productInfo.setSku(adid);
				String menuid = cursor.getString(2);// menuid
				productInfo.setName(menuid);
				String clicktype = cursor.getString(3);// clicktype
				productInfo.setImageUrl(clicktype);
				String clickstatus = cursor.getString(4);// clickstatus
				productInfo.setDescription(clickstatus);
				String packagename = cursor.getString(5);// packagename
				productInfo.setPrice(packagename);
				// sendtag is read as an int, so a null column comes back as 0.
				int sendtag = cursor.getInt(6);// sendtag
				productInfo.setQuantity(sendtag);
				String p_recomid = cursor.getString(7);// p_recomid
				productInfo.setBrand(p_recomid);
				String keyid = cursor.getString(8);// keyid
				productInfo.setCategory(keyid);
				String rptkey = cursor.getString(9);// rptkey
				productInfo.setCoupon(rptkey);
				if ("305".equals(productInfo.getImageUrl()) || "315".equals(productInfo.getImageUrl())) {
					productInfos.add(productInfo);
				} else {
					productInfos.add(productInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return productInfos;
	}
	
	//清空发送点击log表
	public synchronized void clearSendClickLog() {
		// Deletes all click-log rows in one statement without an explicit transaction; failures
		// are printed and the table is left as it was.
		SQLiteDatabase db = null;
		try {	
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from jzad_30_send_click_log ", new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	//缓存列表项
	public synchronized void cacheGridViewItems(AppListResult result, String menuId) {
		// Replaces the whole grid cache with the given result's items, tagging each with menuId
		// and itemtype "list". The delete removes rows for every menu, so the table only ever
		// holds the most recently cached list.
		List<AppInfo> videoList = result.getComments();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.execSQL("delete from jzad_30_cache_gridview_item ", new Object[] {});
			// When the result has no items the delete still commits, leaving the cache empty.
			if(videoList!=null && videoList.size()>0){
				for (AppInfo videoInfo:videoList) {
					db.execSQL("insert into jzad_30_cache_gridview_item(reqid,adid,admodtime,appicon,appname,slogan,applink,appsize,"
							+ "appstar,appdownloadnum,apppackagename,appversion,appcode,score,menuid,itemtype,adclicktype,setupstatus,"
							+ "p_recomid,keyid,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[] { videoInfo.getApkPath(),
							videoInfo.getChecksum(), videoInfo.getSourceUrl(), videoInfo.getIconUrl(), 
							videoInfo.getRanking(), videoInfo.getDailyCount(), videoInfo.getAppId(),
							videoInfo.getBanner(), videoInfo.getShortDesc(), videoInfo.getDownloadCount(), videoInfo.getPackageName(),
							videoInfo.getThumbnail(),  videoInfo.getCreateTime(), videoInfo.getDownloadPath(),
							menuId, "list",videoInfo.getVersion(),videoInfo.getAppType(), videoInfo.getDescription(), videoInfo.getSignature(),
							DateFormatUtils.nowDateTime() });
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}
	
	//批量插入发送分享log
	public synchronized void insertSendShareLogs(List<ProductInfo> productInfos) {
		// Appends one share-log row per ProductInfo, mapping getName to menuid, getBrand to
		// shareid and getReviewCount to sharetype, with the current time as createtime. A null or
		// empty list commits nothing new.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			if(productInfos!=null && productInfos.size()>0){
				for (ProductInfo productInfo:productInfos) {
					db.execSQL("insert into jzad_30_send_share_log(reqid,adid,menuid,shareid,sharetype,createtime) values(?,?,?,?,?,?)", new Object[] 
							{productInfo.getId(),productInfo.getSku(),productInfo.getName(),
							productInfo.getBrand(),productInfo.getReviewCount(), DateFormatUtils.nowDateTime()});
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}
	
	/**
	 * 查询个人信息列表
	 */
	public synchronized List<DeviceInfo> getPersonalInfoList() {
		// Returns personal info rows ordered by _id descending, or null when the table is empty or
		// the query fails, since the list is created only when the first row is read.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<DeviceInfo> personalInfos = null;
		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery("select * from ux_game_personalinfo order by _id desc", null);
			while (cursor.moveToNext()) {
				if (personalInfos == null) {
					personalInfos = new ArrayList<DeviceInfo>();
				}
				DeviceInfo personalInfo = new DeviceInfo();
				// The id column read here is separate from _id, the column used for ordering;
				// updatePersonalInfo matches on id.
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				personalInfo.setSubtitle(String.valueOf(id));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				personalInfo.setContent(name);
				String content = cursor.getString(cursor.getColumnIndex("content"));
				personalInfo.setImageUrl(content);
				String time = cursor.getString(cursor.getColumnIndex("time"));
				personalInfo.setRemark(time);
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				personalInfo.setCode(String.valueOf(type));
				int marktype = cursor.getInt(cursor.getColumnIndex("marktype"));
				personalInfo.setTitle(String.valueOf(marktype));
				String wap_link = cursor.getString(cursor.getColumnIndex("wap_link"));
				personalInfo.setExtra(wap_link);
				personalInfos.add(personalInfo);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			endAndClose(db);
		}
		return personalInfos;
	}

	/**
	 * 更新个人信息
	 * 
	 * @param personalInfo
	 */
	public synchronized void updatePersonalInfo(DeviceInfo personalInfo) {
		// Overwrites the row whose id column equals the subtitle, rewriting every field. Subtitle,
		// code and title must parse as integers: "12" becomes 12, while null or text such as "abc"
		// throws NumberFormatException, which is caught and causes a rollback, so nothing changes.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			String id = personalInfo.getSubtitle();
			values.put("id", Integer.parseInt(id));
			String title = personalInfo.getContent();
			values.put("name", title);
			String content = personalInfo.getImageUrl();
			values.put("content", content);
			String time = personalInfo.getRemark();
			values.put("time", time);
			String type = personalInfo.getCode();
			values.put("type", Integer.parseInt(type));
			String marktype = personalInfo.getTitle();
			values.put("marktype", Integer.parseInt(marktype));
			String wap_link = personalInfo.getExtra();
			values.put("wap_link", wap_link);
			// The where clause uses the subtitle string as given, so it matches only rows whose id
			// equals that value.
			db.update("ux_game_personalinfo", values, "id = ?", new String[] { id });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}
	
	/**
	 * 批量插入个人信息
	 * 
	 * @param personalInfos
	 */
	public synchronized void insertPersonalInfoList(List<DeviceInfo> personalInfos) {
		// Inserts all items in one transaction; a null list or any failed parse rolls back every
		// insert.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			// Inserting from the last element back writes the first element last, which
			// getPersonalInfoList then sees first when it sorts by _id descending, provided _id
			// grows with each insert.
			for (int i = personalInfos.size() - 1; i >= 0; i--) { // 倒序入库
				DeviceInfo personalInfo = personalInfos.get(i);
				db.execSQL("insert into ux_game_personalinfo(id,name,content,time,type,marktype,wap_link) values (?,?,?,?,?,?,?)", new Object[] {
						Integer.parseInt(personalInfo.getSubtitle()),
						personalInfo.getContent(),
						personalInfo.getImageUrl(),
						personalInfo.getRemark(),
						Integer.parseInt(personalInfo.getCode()),
						TextUtils.isEmpty(personalInfo.getTitle()) ? 0 : Integer.parseInt(personalInfo.getTitle()),
						personalInfo.getExtra(),
				});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endAndClose(db);
		}
	}

	// Ends a transaction that an exception left open, then closes the database.
	private static void endAndClose(SQLiteDatabase db) {
		// endTransaction commits when setTransactionSuccessful was called and rolls back
		// otherwise. The inTransaction check lets methods that never began a transaction use this
		// too, and the null check covers a failed getWritableDatabase.
		if (db != null) {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
		}
	}
}
