/*
 * Creates and versions the local SQLite database of cached menus, app entries, details, click and
 * share logs, search keywords and personal messages. SQLiteOpenHelper calls onCreate when the file
 * does not exist, and onUpgrade when the stored version is below the one passed here. onUpgrade
 * drops every table and reruns onCreate, so each version change discards all stored rows. Most
 * tables share one block of app columns, reqid through createtime, with a few extra fields before
 * or after it.
 */
package com.ralrino.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		// Database file name, the default cursor factory (null) and schema version 17. A change to
		// any CREATE statement reaches existing databases only if this number is raised, because
		// onCreate does not run again on a file that already exists.
		super(context, "ux_game_SDKDownload.db", null, 17);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One buffer is reused for every statement, so setLength(0) before each build is required;
		// without it the next CREATE would be appended to the previous one and fail to parse. The
		// capacity of 1000 is only a starting size and grows as needed.
		StringBuffer sb = new StringBuffer(1000);
		sb.setLength(0);// 清空内容
		// Menu cache with one row per menu entry: ids, two icon URLs, name, type, an integer sort
		// order and a parent id. The varchar lengths here and below are not enforced by SQLite,
		// which stores text of any length; they only give the columns text affinity.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_menu(id integer primary key autoincrement,");
		sb.append("reqid varchar(100),");
		sb.append("menuid varchar(50),menuicon varchar(200),menuicondown varchar(200),menuname varchar(50),");
		sb.append("menutype varchar(50),menuorderno INTEGER,menuparentid varchar(10),");
		sb.append("createtime varchar(20) )");
		// Each statement gets its own execSQL call because execSQL runs a single statement.
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, all the
		// tables created before it are rolled back.
		db.execSQL(sb.toString());

		sb.setLength(0);
		// Item cache: recomicon, recomtime and recomimagenum, followed by the shared app block.
		// The same block appears in seven tables, so a column change has to be made in every copy.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_item( id integer primary key autoincrement,");
		sb.append("recomicon varchar(500),recomtime varchar(50),recomimagenum varchar(50),");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		sb.append(" )");
		db.execSQL(sb.toString());

		sb.setLength(0);
		// Detail cache: content, imageurl, appdevelop, appshare, parentid, tariff, the activities
		// columns, onestar through fivestar, starscore and starpeople, followed by the shared app
		// block.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_detail( id integer primary key autoincrement,");
		sb.append("content varchar(2000),imageurl varchar(2000),appdevelop varchar(100),");
		sb.append("appshare varchar(500),parentid varchar(50),");
		sb.append("tariff varchar(2000),activities varchar(2000),activitiescontent varchar(2000),");
		sb.append("onestar varchar(100),twostar varchar(100),threestar varchar(100),");
		sb.append("fourstar varchar(100),fivestar varchar(100),starscore varchar(100),starpeople varchar(100),");

		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		
		sb.append(" )");
		db.execSQL(sb.toString());

		sb.setLength(0);
		// Click log: request, ad and menu ids, click type and status, package name, an integer
		// sendtag, report key and recommendation ids, with createtime kept as text.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_send_click_log(id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),menuid varchar(50),");
		sb.append("clicktype varchar(10),clickstatus varchar(10),packagename varchar(100),"+
				"sendtag INGEGER,"+
				"rptkey varchar(10),");
		sb.append("p_recomid varchar(50),keyid varchar(50),");
		sb.append("createtime varchar(20) )");
		db.execSQL(sb.toString());

		sb.setLength(0);
		// Share log: request, ad, menu and share ids, the share type and the creation time; it has
		// none of the app columns.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_send_share_log(id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),menuid varchar(50),shareid varchar(50),");
		sb.append("sharetype varchar(50),");
		sb.append("createtime varchar(20)  )");
		db.execSQL(sb.toString());

		sb.setLength(0);
		// Update cache: the shared app block with no extra columns.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_update( id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		sb.append(" )");
		db.execSQL(sb.toString());

		sb.setLength(0);// 清空内容
		// Download-request cache: clicktype and fromview, followed by the shared app block.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_downrequest( id integer primary key autoincrement,");
		sb.append("clicktype varchar(50),fromview varchar(50), ");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		sb.append(" )");

		db.execSQL(sb.toString());
		
		sb.setLength(0);
		// Also only the shared app block; just the table name sets it apart from the update and
		// grid-view caches.
		sb.append("CREATE TABLE IF NOT EXISTS ux_game_dm_data( id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		sb.append(" )");
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		sb.append("CREATE TABLE IF NOT EXISTS ux_game_secretary( id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		// The leading comma continues the column list after createtime, adding autodown and
		// secretarydate to the shared block before the closing parenthesis.
		sb.append(" ,autodown integer,secretarydate varchar(20))");
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		// Search keywords: each row holds a keyword, a py string and a short keytype.
		sb.append("CREATE TABLE IF NOT EXISTS ux_game_searchkeyword( id integer primary key autoincrement,");
		sb.append("keyword varchar(100),py varchar(100),keytype varchar(10)");
		sb.append(")");
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		// Unlike the other tables, the autoincrement key here is _id, the column name Android's
		// CursorAdapter requires. id is a separate plain integer column, and type and marktype are
		// integers.
		sb.append("CREATE TABLE IF NOT EXISTS ux_game_personalinfo( _id integer primary key autoincrement,id integer,");
		sb.append("name varchar(100),content varchar(100),time varchar(30),type integer,marktype integer,wap_link varchar(100)");
		sb.append(")");
		db.execSQL(sb.toString());
		sb.setLength(0);// 清空内容
		// Grid-view item cache: the shared app block only.
		sb.append("CREATE TABLE IF NOT EXISTS jzad_30_cache_gridview_item(");sb.append("id integer primary key autoincrement,");
		sb.append("reqid varchar(100),adid varchar(100),");
		sb.append("admodtime varchar(30),appicon varchar(500),");
		sb.append("appname varchar(100),");
		sb.append("slogan varchar(100),");
		sb.append("applink varchar(500),");
		sb.append("appsize varchar(100),");
		sb.append("marktype varchar(50),");
		sb.append("appstar varchar(50),");
		sb.append("appdownloadnum varchar(100),");
		sb.append("apppackagename varchar(100),");
		sb.append("appversion varchar(50),");
		sb.append("appcode INTEGER,");
		sb.append("score varchar(20),");
		sb.append("menuid varchar(50),");
		sb.append("itemtype varchar(50),");
		sb.append("adclicktype varchar(50),");
		sb.append("setupstatus INGEGER,");
		sb.append("p_recomid varchar(50),");
		sb.append("keyid varchar(50),");
		sb.append("rptkey varchar(200),");
		sb.append("createtime varchar(20)");
		sb.append(" )");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all twelve tables that onCreate makes, whatever the old and new versions are. A
		// table added to onCreate must also be dropped here, or its IF NOT EXISTS would keep the
		// old layout after an upgrade.
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_menu");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_item");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_detail");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_send_click_log");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_send_share_log");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_update");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_downrequest");
		db.execSQL("DROP TABLE IF EXISTS ux_game_dm_data");
		db.execSQL("DROP TABLE IF EXISTS ux_game_secretary");
		db.execSQL("DROP TABLE IF EXISTS ux_game_searchkeyword");
		db.execSQL("DROP TABLE IF EXISTS ux_game_personalinfo");
		db.execSQL("DROP TABLE IF EXISTS jzad_30_cache_gridview_item");
		// Runs in the same transaction SQLiteOpenHelper opened for the upgrade, so a failure while
		// recreating also rolls back the drops.
		onCreate(db);
	}
}
