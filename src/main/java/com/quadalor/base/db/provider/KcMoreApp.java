/*
 * Mirrors a grouped app list into the provider's more_app table as one row per app, with its
 * group's name, image and recommend flag repeated on every row. selectMoreApp later rebuilds the
 * grouped form in the shared KcMoreAppList. Storing replaces the whole table. Before that, the
 * JSON path snapshots which targets had their reminder icon turned off, so that choice survives a
 * refresh at the same version. updateMoreApp turns an icon off by target, showNewMoreApp reports
 * what should be flagged as new, and changes are announced with a more-app info broadcast.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class KcMoreApp {

	public static final String TABLE_NAME_MORE = "more_app";
	public static final String MORE_LIST_TYPE_NAME = "moretypename"; //more app列表名字
	public static final String MORE_LIST_TYPE_IMAGE = "moretypeimage"; //more app列表图片
	public static final String MORE_LIST_IS_RECOMMEND = "moretipsrecommend";
	public static final String MORE_APP_NAME = "moreappname"; //more app软件名字
	public static final String MORE_APP_DOWN_URL = "moreappdownurl"; //more app软件下载链接
	public static final String MORE_APP_ICON = "moreappicon"; //more app软件图标 链接
	public static final String MORE_APP_PKG_VERSION = "moreapppkgversion"; //more app软件版本号
	public static final String MORE_APP_TIPS = "moreapptips"; //more app软件提醒文字描述信息
	public static final String MORE_APP_DES = "moreappdes"; //more app 软件描述
	public static final String MORE_APP_IS_SHOWIMG = "moreappisshowimg";  //是否显示提醒图标
	public static final String MORE_APP_TYPE = "moreapptype"; //软件类型
	public static final String MORE_APP_TARGET = "moreapptarget"; //软件标识
	public static final String MORE_APP_SHOWIMG_TYPE = "moreappshowimgtype"; //提醒图标类型

	public static final String ID = "_id";
	public static final String PATH_MULTIPLE = "more_app";
	public static final String PATH_SINGLE = "more_app/#";
	public static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item";
	public static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir";
	public static final String MIME_ITEM = "vnd.skype.more_app";
	public static final String MEME_TYPE_MULTIPLE = "MIME_DIR_PREFIX" + "/"+ MIME_ITEM;
	public static final String MIME_TYPE_SINGLE = MIME_ITEM_PREFIX + "/"+ MIME_ITEM;

	/**
	 * Shared grouped view of the table, rebuilt by selectMoreApp and searched by
	 * isInMyMoreAppList; groups appear in the order their first row is read.
	 */
	public static ArrayList<KcMoreAppItemList> KcMoreAppList = new ArrayList<KcMoreAppItemList>();
	public static final String[] userAppList = new String[7];
	static {
		userAppList[0] = "3034";
		userAppList[1] = "3002";
		userAppList[2] = "2000";
		userAppList[3] = "3003";
		userAppList[4] = "3001";
		userAppList[5] = "3008";
		userAppList[6] = "3010";
	}
	/**
	 * Maps target to pkg_version for each row whose reminder icon was turned off; getUserTarget
	 * fills it and the JSON insertMoreApp reads it to keep those icons off.
	 */
	public static final HashMap<String, String> userTargetList = new HashMap<String, String>();

	//插入more app列表信息
	public static void insertMoreApp(ArrayList<KcMoreAppItemList> list, Context ctx) {
		// The table is emptied before the null checks, so a null list still clears the stored
		// apps; otherwise the inserts below fully replace them.
		deleteMoreApp(ctx);
		if(list == null || ctx == null) {
			return;
		}
		int resultCode = 0;
		try {
			ContentValues contentvalues = null;
			Uri contacturl = Uri.parse("content://"+ctx.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
			// One ContentValues is shared by every insert. Group columns are put once per group
			// and app columns are overwritten per app, so each row carries the current group's
			// fields next to one app's fields. Two groups holding three and two apps give five
			// rows, while a group with no apps writes no row and is gone after the next
			// selectMoreApp.
			contentvalues = new ContentValues();
			KcMoreAppItemList KcMoreApplist=null;
			for(int j=0;j<list.size();j++){
				KcMoreApplist =list.get(j);
				contentvalues.put(KcMoreApp.MORE_LIST_TYPE_IMAGE, KcMoreApplist.getImg());
				contentvalues.put(KcMoreApp.MORE_LIST_TYPE_NAME, KcMoreApplist.getName());
				contentvalues.put(KcMoreApp.MORE_LIST_IS_RECOMMEND, KcMoreApplist.getReCommend());
				ArrayList<KcMoreAppItem> app_list = KcMoreApplist.getApp_list();
				KcMoreAppItem kcMoreAppItem = null;
				for(int i=0;i<app_list.size();i++){
					kcMoreAppItem = app_list.get(i);
					contentvalues.put(KcMoreApp.MORE_APP_NAME, kcMoreAppItem.getTitle());
					contentvalues.put(KcMoreApp.MORE_APP_DOWN_URL, kcMoreAppItem.getDown_url());
					contentvalues.put(KcMoreApp.MORE_APP_ICON, kcMoreAppItem.getImgurl());
					contentvalues.put(KcMoreApp.MORE_APP_PKG_VERSION, kcMoreAppItem.getPkg_version());
					contentvalues.put(KcMoreApp.MORE_APP_TIPS, kcMoreAppItem.getTips());
					contentvalues.put(KcMoreApp.MORE_APP_DES, kcMoreAppItem.getDes());
					contentvalues.put(KcMoreApp.MORE_APP_TYPE, kcMoreAppItem.getApp_type());
					contentvalues.put(KcMoreApp.MORE_APP_TARGET, kcMoreAppItem.getTarget());
					contentvalues.put(KcMoreApp.MORE_APP_IS_SHOWIMG, kcMoreAppItem.getTipsImage());
					contentvalues.put(KcMoreApp.MORE_APP_SHOWIMG_TYPE, kcMoreAppItem.getTipsImageType());
					ctx.getContentResolver().insert(contacturl,contentvalues);
					resultCode++;
				}
			}
		} catch (Exception mException) {
			// An exception stops further inserts, but rows already written stay and the broadcast
			// below still fires.
			CustomLog.i("GDK", mException.toString());
		}
		Intent intent = new Intent("com.eliao.action.moreappinfo");
		KcApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * Stores the gateway's discover groups (config/activity more_list: {img, name, app_list[]{name,
	 * icon, type, target, down_url, pkg_version, des, tips, tips_image, tipsImageType}}). An app
	 * whose reminder icon was turned off (getUserTarget) keeps it off while its version stays.
	 */
	public static void insertMoreApp(JSONArray groups, Context ctx) {
		// Must run before insertMoreApp(list, ctx), which deletes every row: the turned-off
		// targets are read from the old rows while they still exist.
		getUserTarget(ctx);
		ArrayList<KcMoreAppItemList> list = new ArrayList<KcMoreAppItemList>();
		try {
			for (int i = 0; i < groups.length(); i++) {
				JSONObject group = groups.getJSONObject(i);
				KcMoreAppItemList items = new KcMoreAppItemList();
				items.setImg(group.optString("img"));
				items.setName(group.optString("name"));
				JSONArray apps = group.getJSONArray("app_list");
				for (int j = 0; j < apps.length(); j++) {
					JSONObject a = apps.getJSONObject(j);
					// Example: a stored row with target t, version 2 and its icon off puts t→2 in
					// userTargetList. An incoming t at version 2 then gets "n", while t at version
					// 3 takes the server's tips_image, so the icon can show again.
					String version = a.optString("pkg_version"), target = a.optString("target");
					items.getApp_list().add(new KcMoreAppItem(a.optString("name"), a.optString("icon"), a.optString("type"), target,
							a.optString("down_url"), version, a.optString("des"), a.optString("tips"),
							version.equals(userTargetList.get(target)) ? "n" : a.optString("tips_image"), a.optString("tipsImageType")));
				}
				list.add(items);
			}
		} catch (JSONException e) {
			CustomLog.i("GDK", e.toString());
		}
		// Reached after a parse error too, so the table is replaced by whatever was parsed,
		// possibly an empty list.
		insertMoreApp(list, ctx);
	}

	//删除more app列表信息
	public static void deleteMoreApp(Context ctx) {
		Uri url = Uri.parse("content://"+ctx.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
		ctx.getContentResolver().delete(url, null, null);
	}

	//关闭指定软件的提醒图标
	public static void updateMoreApp(final Context ctx,final String appId) {
		// Runs on its own thread so the provider update stays off the caller's thread. Every row
		// with the given target gets its icon flag set to "n", which getUserTarget later reads
		// back.
		new Thread(new Runnable(){
			@Override
			public void run() {
				Uri noticeurl = Uri.parse("content://"+ctx.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
				if(ctx == null)
					return;
				ContentValues contentvalues = new ContentValues();
				contentvalues.put(KcMoreApp.MORE_APP_IS_SHOWIMG, "n");
				ctx.getContentResolver().update(noticeurl, contentvalues, KcMoreApp.MORE_APP_TARGET+"=?",
						new String[] { appId });
				// Sent after the update so listeners reload once the flag is written.
				Intent intent = new Intent("com.eliao.action.moreappinfo");
				KcApplication.getContext().sendBroadcast(intent);
			}
		}).start();
	}
	
	//查询more app列表信息
	// Synchronized: each load of the discover screen runs on a thread of its own and rebuilds the
	// shared KcMoreAppList, so two at once put a row's app into one group twice.
	public static synchronized void selectMoreApp(Context mActivity) {
		Uri contacturl = Uri.parse("content://"+mActivity.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
		Cursor mCursor = mActivity.getContentResolver().query(contacturl, null, 
				null, null, null);
		if(mCursor!=null){
			// Cleared only after a cursor is obtained, so a null query result keeps the previous
			// list.
			KcMoreAppList.clear();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				KcMoreAppItemList kcMoreAppItemList = new KcMoreAppItemList();
				kcMoreAppItemList.setName(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_LIST_TYPE_NAME)));
				kcMoreAppItemList.setImg(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_LIST_TYPE_IMAGE)));
				kcMoreAppItemList.setReCommend(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_LIST_IS_RECOMMEND)));
				KcMoreAppItem kcMoreAppItem = new KcMoreAppItem();
				kcMoreAppItem.setTitle(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_NAME)));
				kcMoreAppItem.setApp_type(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_TYPE)));
				kcMoreAppItem.setDes(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_DES)));
				kcMoreAppItem.setDown_url(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_DOWN_URL)));
				kcMoreAppItem.setImgurl(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_ICON)));
				kcMoreAppItem.setTarget(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_TARGET)));
				kcMoreAppItem.setPkg_version(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_PKG_VERSION)));
				kcMoreAppItem.setTips(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_TIPS)));
				kcMoreAppItem.setTipsImage(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_IS_SHOWIMG)));
				kcMoreAppItem.setTipsImageType(mCursor.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_SHOWIMG_TYPE)));
				// Each row becomes one app, regrouped by group name. The first row of a name
				// supplies the group's image and recommend flag, and later rows only add their
				// app. Rows A(g1), B(g2), C(g1) yield g1 holding A and C, then g2 holding B.
				KcMoreAppItemList kcMoreAppItemList2 = isInMyMoreAppList(kcMoreAppItemList.getName());
				if(null != kcMoreAppItemList2 ){
					kcMoreAppItemList2.getApp_list().add(kcMoreAppItem);
				}else{
					kcMoreAppItemList.getApp_list().add(kcMoreAppItem);
					KcMoreAppList.add(kcMoreAppItemList);
				}
				mCursor.moveToNext();
			}
			mCursor.close();
		}
	}

	//查询已关闭提醒图标的软件信息
	public static void getUserTarget(Context ctx) {
		Uri contacturl = Uri.parse("content://"+ctx.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
		Cursor mCursor = ctx.getContentResolver().query(contacturl, null, 
				KcMoreApp.MORE_APP_IS_SHOWIMG + "=?", new String[]{"n"}, null);
		if (mCursor != null) {
			// The map is replaced only when the query returns a cursor; otherwise the previous
			// entries stay.
			userTargetList.clear();
			mCursor.moveToFirst();
			// Rows sharing a target overwrite each other, so the last one read sets that target's
			// version.
			while (!mCursor.isAfterLast()) {
				userTargetList.put(mCursor.getString(mCursor
						.getColumnIndex(KcMoreApp.MORE_APP_TARGET)), mCursor
						.getString(mCursor.getColumnIndex(KcMoreApp.MORE_APP_PKG_VERSION)));
				mCursor.moveToNext();
			}
			mCursor.close();
		}
	}

	/**
	 * Linear scan returning the first group whose app list is non-null and whose name equals the
	 * argument. With no match, or a null name, it returns null and selectMoreApp starts a new
	 * group.
	 */
	public static KcMoreAppItemList isInMyMoreAppList(String name){
		KcMoreAppItemList moreAppListItem = null;
		Iterator<KcMoreAppItemList> itr = KcMoreAppList.iterator();
		while(itr.hasNext()){
			moreAppListItem = itr.next();
			if(  moreAppListItem.getApp_list()!= null){
				if(moreAppListItem.getName().equals(name)){
					return moreAppListItem;
				}
			}
		}
		return null;
	}

	/**
	 * Returns 1 if any row still has its reminder icon set to "y", otherwise 2 if any entry in
	 * KcUtil.noticeViewList has messagetype "0", otherwise 0. The notice list is checked only when
	 * no such row exists, so 1 takes precedence.
	 */
	public static int showNewMoreApp(Context ctx) {
		int show = 0;
		Uri contacturl = Uri.parse("content://"+ctx.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME_MORE);
		Cursor mCursor = ctx.getContentResolver().query(contacturl, null, 
				KcMoreApp.MORE_APP_IS_SHOWIMG + "=?", new String[]{"y"}, null);
		if (mCursor != null && mCursor.getCount() > 0) {
			show = 1;
		} else {
			if(KcUtil.noticeViewList != null) {
				for(int i=0; i<KcUtil.noticeViewList.size(); i++) {
					if(KcUtil.noticeViewList.get(i).messagetype.equals("0")) {
						show = 2;
					}
				}
			}
		}
		// Closed outside the branch, so an empty but non-null cursor is closed too.
		if (mCursor != null) {
			mCursor.close();
		}
		return show;
	}
}
