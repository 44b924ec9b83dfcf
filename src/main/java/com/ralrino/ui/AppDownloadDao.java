/*
 * Stores and reads download records (DownloadTask objects) in the first table listed in DbSchema.
 * Each call goes through a fresh AppConfDbHelper opened on AppConf.db at schema version 5. Queries
 * and deletes take parallel arrays of column names and values, which become a WHERE clause such as
 * col=? and col=?, with the values bound as arguments. Inserts map ten task fields to columns, and
 * reads map those columns back into new tasks. In the delete and find methods, failures are
 * printed and become 0, an empty or partial list, or no action.
 */
package com.ralrino.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppDownloadDao {

	/**
	 * 根据条件删除下载记录
	 * 
	 * @param columns
	 *            条件列
	 * @param args
	 *            条件列的值
	 * @return 删除的记录数
	 */
	public static int deleteByColumns(Context context, String[] columns,
			String[] args) {
		int result = 0;
		// Null or mismatched arrays return 0 without touching the database. Empty arrays pass this
		// check, but columns[columns.length - 1] then throws inside the try; the exception is
		// caught, so 0 is still returned.
		if (columns == null || args == null || columns.length != args.length) {
			return result;
		}
		try {
			AppConfDbHelper appConfDb = new AppConfDbHelper(context,
					"AppConf.db", 5,
					DbSchema.tableNames, DbSchema.columnNames,
					DbSchema.columnTypes);
			String where = "";
			// For columns {"appId", "state"} the loop adds "appId=? and " and the tail adds
			// "state=?", giving "appId=? and state=?"; args fill the placeholders in the same
			// order.
			for (int i = 0; i < columns.length - 1; i++) {
				where += columns[i];
				where += "=? and ";
			}
			where += columns[columns.length - 1];
			where += "=?";
			result = appConfDb.deleteRows(DbSchema.tableNames[0], where, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 插入下载记录
	 */
	public static long insertDownload(Context context, DownloadTask task) {
		// This method has no try block, so a null task throws to the caller. It returns the new
		// row id, or -1 as reported by insertRow.
		AppConfDbHelper appConfDb = new AppConfDbHelper(context,
				"AppConf.db", 5,
				DbSchema.tableNames, DbSchema.columnNames, DbSchema.columnTypes);
		ContentValues values = new ContentValues();
		values.put("appId", task.appId);
		values.put("fileName", task.fileName);
		values.put("fileSize", task.fileSize);
		values.put("downloadSize", task.downloadSize);
		values.put("percent", task.percent);
		values.put("fileDirectory", task.fileDirectory);
		values.put("state", task.state);
		values.put("url", task.url);
		values.put("packageName", task.packageName);
		values.put("versionCode", task.versionCode);
		long result = appConfDb.insertRow(DbSchema.tableNames[0], values);
		return result;
	}

	/**
	 * 批量查询下载记录
	 */
	private static List queryDownloads(Context context, String selection,
			String[] selectionArgs, String orderBy) {
		List downloads = new ArrayList();
		AppConfDbHelper appConfDb = new AppConfDbHelper(context,
				"AppConf.db", 5,
				DbSchema.tableNames, DbSchema.columnNames, DbSchema.columnTypes);
		// Requests every column listed for the first table, so each getColumnIndex call below
		// finds its column.
		Cursor result = appConfDb.queryRows(DbSchema.tableNames[0],
				DbSchema.columnNames[0], selection, selectionArgs, orderBy,
				null, null);
		try {
			result.moveToFirst();
			while (!result.isAfterLast()) {
				DownloadTask task = new DownloadTask();
				task.appId = result.getLong(result.getColumnIndex("appId"));
				task.fileName = result.getString(result
						.getColumnIndex("fileName"));
				task.fileSize = result.getLong(result
						.getColumnIndex("fileSize"));
				task.downloadSize = result.getLong(result
						.getColumnIndex("downloadSize"));
				task.percent = result.getInt(result.getColumnIndex("percent"));
				task.fileDirectory = result.getString(result
						.getColumnIndex("fileDirectory"));
				task.state = result.getInt(result.getColumnIndex("state"));
				task.packageName = result.getString(result
						.getColumnIndex("packageName"));
				// versionCode is read as text and parsed. A null or non-numeric value throws, the
				// catch ends the loop, and the tasks built so far are still returned.
				task.versionCode = Integer.parseInt(result.getString(result
						.getColumnIndex("versionCode")));
				task.url = result.getString(result.getColumnIndex("url"));
				downloads.add(task);
				result.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closing the cursor and then the helper ends the connection that queryRows left open,
			// whether or not the mapping loop failed.
			try {
				if (result != null) {
					result.close();
				}
				if (appConfDb != null) {
					appConfDb.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return downloads;
	}

	/**
	 * 批量删除下载记录
	 * 
	 * @param lsColumns
	 *            条件列
	 * @param lsArgs
	 *            条件列的值
	 */
	public static void deleteDownloadsBatch(Context context, ArrayList lsColumns,
			ArrayList lsArgs) {
		// Null or empty lists, or lists of different sizes, leave the table untouched.
		if (lsColumns == null || lsArgs == null || lsColumns.isEmpty()
				|| lsArgs.isEmpty()) {
			return;
		}
		int len = lsColumns.size();
		if (len != lsArgs.size()) {
			return;
		}
		try {
			AppConfDbHelper appConfDb = new AppConfDbHelper(context,
					"AppConf.db", 5,
					DbSchema.tableNames, DbSchema.columnNames,
					DbSchema.columnTypes);
			ArrayList where = new ArrayList();
			for (int i = 0; i < len; i++) {
				// Each element of lsColumns is a String[] of column names, and the clause built at
				// index i is later paired with the String[] at index i of lsArgs. An empty inner
				// array throws here, and the catch skips the whole batch before any delete runs.
				String[] columns = (String[]) lsColumns.get(i);
				String w = "";
				for (int j = 0; j < columns.length - 1; j++) {
					w += columns[j];
					w += "=? and ";
				}
				w += columns[columns.length - 1];
				w += "=?";
				where.add(w);
			}
			appConfDb.deleteRowsBatch(DbSchema.tableNames[0], where, lsArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 批量插入下载记录
	 */
	public static void insertDownloadsBatch(Context context, List list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// This part has no try block, so an element that is not a DownloadTask throws
		// ClassCastException to the caller before anything is written.
		AppConfDbHelper appConfDb = new AppConfDbHelper(context,
				"AppConf.db", 5,
				DbSchema.tableNames, DbSchema.columnNames, DbSchema.columnTypes);
		ArrayList values = new ArrayList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			DownloadTask task = (DownloadTask) iter.next();
			ContentValues v = new ContentValues();
			v.put("appId", task.appId);
			v.put("fileName", task.fileName);
			v.put("fileSize", task.fileSize);
			v.put("downloadSize", task.downloadSize);
			v.put("percent", task.percent);
			v.put("fileDirectory", task.fileDirectory);
			v.put("state", task.state);
			v.put("url", task.url);
			v.put("packageName", task.packageName);
			v.put("versionCode", task.versionCode);
			values.add(v);
		}
		appConfDb.insertRows(DbSchema.tableNames[0], values);
	}

	/**
	 * 根据条件查询下载记录
	 * 
	 * @param columns
	 *            条件列
	 * @param args
	 *            条件列的值
	 * @return 下载记录列表
	 */
	public static List findDownloads(Context context, String[] columns,
			String[] args) {
		List list = new ArrayList();
		// Null or mismatched arrays return an empty list. Empty arrays pass this check but fail
		// while the clause is built, and the catch again yields the empty list.
		if (columns == null || args == null || columns.length != args.length) {
			return list;
		}
		try {
			String where = "";
			for (int i = 0; i < columns.length - 1; i++) {
				where += columns[i];
				where += "=? and ";
			}
			where += columns[columns.length - 1];
			where += "=?";
			list = AppDownloadDao.queryDownloads(context, where, args, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

}
