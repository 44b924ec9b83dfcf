/*
 * Wraps an SQLite database whose tables are described by three parallel arrays given at
 * construction: table names, and for each table its column names and column types. Creation and
 * upgrade turn those arrays into table definitions. The row methods each open a connection, run
 * inserts, deletes or a query against a named table, and close the connection again after writes.
 * Write failures are printed and reported as 0 or -1 instead of being thrown.
 */
package com.ralrino.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class AppConfDbHelper extends SQLiteOpenHelper {

	/**
	 * columnNames[i] and columnTypes[i] describe tableNames[i] and must have the same length,
	 * since onCreate pairs them by index.
	 */
	private String[] tableNames, columnNames[], columnTypes[];

	public AppConfDbHelper(Context context, String name, int version,
			String[] tableNames, String[] columnNames[], String[] columnTypes[]) {
		super(context, name, null, version);
		this.tableNames = tableNames;
		this.columnNames = columnNames;
		this.columnTypes = columnTypes;
	}

	/**
	 * 删除记录
	 */
	public int deleteRows(String table, String whereClause, String[] whereArgs) {
		int result = 0;
		try {
			// Returns the number of rows removed. Any exception, including a failure to open the
			// database, is printed and yields 0.
			SQLiteDatabase db = getWritableDatabase();
			result = db.delete(table, whereClause, whereArgs);
			db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * 插入记录
	 */
	public long insertRow(String table, ContentValues values) {
		long result = -1;
		try {
			// db.insert returns the new row id, or -1 for a failed insert instead of throwing; an
			// exception here also maps to -1.
			SQLiteDatabase db = getWritableDatabase();
			result = db.insert(table, null, values);
			db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 查询记录
	 */
	public Cursor queryRows(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor result = null;
		// The cursor and database stay open here. The caller must close the cursor and then the
		// helper, as AppDownloadDao.queryDownloads does in its finally block.
		SQLiteDatabase db = getReadableDatabase();
		result = db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
		return result;
	}

	/**
	 * 批量插入数据
	 */
	public void insertRows(String table, ArrayList values) {
		try {
			// Rows are inserted one by one without a transaction and each insert's result is
			// ignored, so a failure partway keeps the rows already written.
			SQLiteDatabase db = getWritableDatabase();
			Iterator iter = values.iterator();
			while (iter.hasNext()) {
				ContentValues value = (ContentValues) iter.next();
				db.insert(table, null, value);
			}
			db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 批量删除数据
	 */
	public void deleteRowsBatch(String table, ArrayList whereClause,
			ArrayList whereArgs) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Clauses and argument arrays are paired by index, so whereArgs needs at least as many
			// entries as whereClause, each a String[].
			int len = whereClause.size();
			for (int i = 0; i < len; i++) {
				String where = (String) whereClause.get(i);
				String[] args = (String[]) whereArgs.get(i);
				db.delete(table, where, args);
			}
			db.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 关闭数据库
	 */
	@Override
	public void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < tableNames.length; i++) {
			String sql = "CREATE TABLE IF NOT EXISTS " + tableNames[i];
			sql += " (";
			// For table T with columns a INTEGER and b TEXT this builds "CREATE TABLE IF NOT
			// EXISTS T (a INTEGER,b TEXT,"; the substring then drops the trailing comma before the
			// closing parenthesis.
			for (int j = 0; j < columnNames[i].length; j++) {
				sql += columnNames[i][j] + " " + columnTypes[i][j] + ",";
			}
			sql = sql.substring(0, sql.length() - 1);
			sql += ")";
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int i = 0; i < tableNames.length; i++) {
			// Any version change drops every listed table and recreates it empty, so stored rows
			// do not survive an upgrade.
			String sql = "DROP TABLE IF EXISTS " + tableNames[i];
			db.execSQL(sql);
		}
		onCreate(db);
	}

}
