/*
 * Creates the SQLite database used by the download code and rebuilds part of it when the version
 * changes. onCreate issues one CREATE TABLE IF NOT EXISTS statement for each of fourteen tables.
 * They hold per-thread download positions and sizes with ad and app fields; cached menus, items,
 * details, two kinds of comment rows, store, keyword, update and push entries; and queued click,
 * show, share and user-operation logs. onUpgrade drops five of these tables and then calls
 * onCreate, which recreates only the tables that are missing.
 */
package com.jalmetix.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or getWritableDatabase
 * call. It runs onCreate for a new file and onUpgrade when the stored version is below the one
 * passed here, each inside a transaction, so a failing statement rolls back the whole step.
 */
public class DownloadDbHelper extends SQLiteOpenHelper{
	public DownloadDbHelper(Context context) {
		// Raising the version above 5 sends every existing install through onUpgrade the next time
		// the database is opened.
		super(context,"jzad_30_SDK_DOWN_PUSH.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One buffer is reused for every statement. setLength(0) empties it before the next CREATE
		// is built, because execSQL runs a single statement and leftover text would corrupt the
		// next one.
		StringBuffer sqlBuffer = new StringBuffer(1000);
		// SQLite does not enforce the varchar lengths; such columns get TEXT affinity, so longer
		// strings are stored whole.
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_filedown(id integer primary key autoincrement,");
		// Each download row stores one thread id, that thread's position and downloaded size, and
		// the total file size.
		sqlBuffer.append("downpath varchar(500),threadid INTEGER,position INGEGER,downloadsize INGEGER,filesize INGEGER,filename varchar(100),setupstatus INGEGER,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),appicon varchar(500),appname varchar(100),slogan varchar(100),");
		sqlBuffer.append("appstar varchar(50),appdownloadnum varchar(100),");
		sqlBuffer.append("admodtime varchar(30),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("menuid varchar(50),clicktype varchar(50),");
		sqlBuffer.append("createtime varchar(20) )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_menu(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),");
		sqlBuffer.append("menuid varchar(50),menuicon varchar(200),menuicondown varchar(200),menuname varchar(50),menutype varchar(50),menuorderno INTEGER,");
		sqlBuffer.append("menuparentid varchar(10),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		// cache_item and cache_update are declared with identical columns, so a schema change made
		// to one must also be made to the other to keep them matching.
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_item(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),appicon varchar(500),appname varchar(100),slogan varchar(100),");
		sqlBuffer.append("applink varchar(500),appsize varchar(100),appstar varchar(50),appdownloadnum varchar(100),");
		sqlBuffer.append("admodtime varchar(30),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("menuid varchar(50),itemtype varchar(50),adclicktype varchar(50),score varchar(20),setupstatus varchar(20),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		// cache_detail and cache_store also have identical column lists.
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_detail(id integer primary key autoincrement,");
		sqlBuffer.append("content varchar(2000),imageurl varchar(2000),appdevelop varchar(100),");
		sqlBuffer.append("appshare varchar(500),");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),appicon varchar(500),appname varchar(100),");
		sqlBuffer.append("applink varchar(500),appsize varchar(100),appstar varchar(50),appdownloadnum varchar(100),");
		sqlBuffer.append("admodtime varchar(30),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("parentid varchar(50),itemtype varchar(50),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_comment(id integer primary key autoincrement,");
		sqlBuffer.append("adid varchar(100),");
		sqlBuffer.append("averstar varchar(100),datasize varchar(100),");
		sqlBuffer.append("name varchar(100),time varchar(100),star varchar(100),content varchar(500),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_recomment(id integer primary key autoincrement,");
		sqlBuffer.append("adid varchar(100),");
		sqlBuffer.append("star varchar(100),content varchar(500),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		// The click, show and share log tables share reqid, adid and menuid and differ only in
		// their last two columns. The user-operation log instead records the package, name,
		// version and code of the app operated on.
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_send_click_log(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),menuid varchar(50),clicktype varchar(10),clickstatus varchar(10),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_send_show_log(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),menuid varchar(50),showtype varchar(10),showstatus varchar(10),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_send_share_log(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),menuid varchar(50),shareid varchar(50),sharetype varchar(50),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_send_useroper_log(id integer primary key autoincrement,");
		sqlBuffer.append("opertype varchar(10),operapppackagename varchar(50),operappname varchar(50),operappversion varchar(50),operappcode varchar(50),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_store(id integer primary key autoincrement,");
		sqlBuffer.append("content varchar(2000),imageurl varchar(2000),appdevelop varchar(100),");
		sqlBuffer.append("appshare varchar(500),");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),appicon varchar(500),appname varchar(100),");
		sqlBuffer.append("applink varchar(500),appsize varchar(100),appstar varchar(50),appdownloadnum varchar(100),");
		sqlBuffer.append("admodtime varchar(30),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("parentid varchar(50),itemtype varchar(50),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_dfkeys(id integer primary key autoincrement,");
		sqlBuffer.append("keyid varchar(200),key varchar(200),appicon varchar(500),slogan varchar(100),itemtype varchar(50),menuid varchar(50), ");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_update(id integer primary key autoincrement,");
		sqlBuffer.append("reqid varchar(100),adid varchar(100),appicon varchar(500),appname varchar(100),slogan varchar(100),");
		sqlBuffer.append("applink varchar(500),appsize varchar(100),appstar varchar(50),appdownloadnum varchar(100),");
		sqlBuffer.append("admodtime varchar(30),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("menuid varchar(50),itemtype varchar(50),adclicktype varchar(50),score varchar(20),setupstatus varchar(20),");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
		sqlBuffer.setLength(0);
		sqlBuffer.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_push(id INTEGER primary key autoincrement,");
		sqlBuffer.append("slogan varchar(100),adid varchar(100),admodtime varchar(30),appicon varchar(500),appname varchar(100),");
		sqlBuffer.append("apppackagename varchar(100),appversion varchar(50),appcode INTEGER,");
		sqlBuffer.append("applink varchar(500),bigicon varchar(500),biglink varchar(1000),appsize varchar(100),");
		sqlBuffer.append("content varchar(2000),appdevelop varchar(100),imageurl varchar(2000),");
		sqlBuffer.append("reqid varchar(100),adclicktype varchar(10),appicontype varchar(10),");
		sqlBuffer.append("clearflag INTEGER,clickflag INTEGER,voiceflag INTEGER,");
		sqlBuffer.append("menuid varchar(50),indexno INTEGER,gaping LONG,setupstatus INGEGER,");
		sqlBuffer.append("createtime varchar(20)  )");
		db.execSQL(sqlBuffer.toString());
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS jzad_30_filedown");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_menu");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_item");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_dfkeys");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_update");
		onCreate(db);
	}

}
