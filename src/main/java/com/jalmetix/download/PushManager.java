/*
 * Groups push-related helpers that share no state beyond constant names. They cover
 * SharedPreferences storage of a push id and two schedule records, clean-up of the shared
 * BitmapCache, and the hand-off that opens the big-image activity. Each schedule record is a flat
 * set of keys (appid, packname, gaping, stime, etime, starttime, nexttime) plus an isHave marker,
 * and the loaders fill an AppInfo only when that marker is present. savePushConfig and
 * loadPushConfig use the userPushConfig file and a list shape; savePushConfigData and
 * loadPushConfigData use userPushConfigGetData and a single AppInfo.
 */
package com.jalmetix.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalmetix.push.views.JZADPushBigimgActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushManager {
	
	public final String loginPrefsName="userLogin";
	private final String pushConfigPrefsName="userPushConfig";
	private final String pushConfigDataPrefsName="userPushConfigGetData";
	private final boolean enabled=true;
	/**
	 * Default gap in milliseconds, 3,600,000 (one hour); used when gaping is absent and to derive
	 * a missing nexttime.
	 */
	public final long defaultGap=3600000;
	
	public String getPushTid(Context context){
		
		SharedPreferences settings = context.getSharedPreferences(loginPrefsName, Context.MODE_PRIVATE);
		// Returns "0" when no tid_push has been saved.
		return settings.getString("tid_push", "0");
		
	}
	
	/**
	 * Recycles every live bitmap in BitmapCache and empties the map, skipping entries whose weak
	 * reference is already cleared. A recycled bitmap can no longer be drawn, so this should run
	 * only when no view still shows one; exceptions are printed, not thrown.
	 */
	public void recycleBitmaps(){
		
		try{
    		
    		if(BitmapCache.cache!=null&&BitmapCache.cache.size()>0){
    			Set set=BitmapCache.cache.entrySet();
    			Bitmap bitmap=null;
    			Iterator iterator=set.iterator();
    			while(iterator.hasNext()){
    				Map.Entry entry=(Map.Entry)iterator.next();
    				WeakReference weak=(WeakReference)entry.getValue();
    				bitmap=(Bitmap)weak.get();
    				if(bitmap!=null){
    					bitmap.recycle();
    				}
    			}
    			BitmapCache.cache.clear();
    		}
    		
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
		
	}
	
	public void openBigImage(Context context,int position,List items) {
		
		// The list and position travel through the BigImageHolder singleton rather than the
		// intent, so the started activity reads them from there; a second call before it reads
		// them overwrites both.
		BigImageHolder.getInstance().items = items;
		BigImageHolder.getInstance().position = position;
		Intent intent = new Intent();
		intent.setClass(context, JZADPushBigimgActivity.class);
		context.startActivity(intent);
		
	}
	
	public void savePushConfig(Context context, List itemsDS) {
		
		try {
			// A null or empty list writes nothing and leaves the previous config in place.
			if (itemsDS != null && itemsDS.size() > 0) {
				SharedPreferences settings = context.getSharedPreferences(pushConfigPrefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				AppInfo adInfo=null;
				Iterator iterator = itemsDS.iterator();
				//只保存第一条配置
				if (iterator.hasNext()) {
					
					adInfo = (AppInfo) iterator.next();
					editor.putString("appid", adInfo.getAppId());
					editor.putString("packname", adInfo.getPackName());
					editor.putLong("gaping", adInfo.getGaping());
					editor.putInt("stime", adInfo.getStartHour());
					editor.putInt("etime", adInfo.getEndHour());
					editor.putString("starttime", adInfo.getStartTime());
					editor.putString("nexttime", adInfo.getNextTime());
					//插入有数据的判断依据
					editor.putString("isHave", "1");
				}
				// commit() writes synchronously on the calling thread.
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void logWarning(String tag, String message) {
		Log.w(tag, message);
	}

	public List loadPushConfig(Context context) {
		
		List items = new ArrayList();
		try {
			ResourceInflater resHelper=new ResourceInflater();
			SharedPreferences settings = context.getSharedPreferences(pushConfigPrefsName, Context.MODE_PRIVATE);
			AppInfo adInfo=null;
			// These defaults are computed even when isHave is missing, and are then discarded.
			String appId=settings.getString("appid",resHelper.getDefaultAppId(context));
			String packName=settings.getString("packname",resHelper.getPackageName(context));
			long gaping = settings.getLong("gaping", defaultGap);
			int startTimeHour=settings.getInt("stime", 0);
			int endTimeHour=settings.getInt("etime", 23);
			String startTime=settings.getString("starttime", DateUtils.currentDateTime());
			// nexttime defaults to starttime plus defaultGap, formatted as yyyy-MM-dd HH:mm:ss.
			// With no stored starttime it is the current time plus 3,600,000 ms; with a stored
			// starttime but no nexttime it is that stored time plus one hour.
			String nextTime=settings.getString("nexttime", DateUtils.formatDate(DateUtils.addMillis(startTime, defaultGap), "yyyy-MM-dd HH:mm:ss"));
			
			//判断是否有值
			String isHaveStr=settings.getString("isHave", "");
			// The list holds one AppInfo when the marker was saved and is empty otherwise.
			if(StringChecker.isNonNullText(isHaveStr)){
				adInfo=new AppInfo();
				adInfo.setAppId(appId);
				adInfo.setPackName(packName);
				adInfo.setGaping(gaping);
				adInfo.setStartHour(startTimeHour);
				adInfo.setEndHour(endTimeHour);
				adInfo.setStartTime(startTime);
				adInfo.setNextTime(nextTime);
				items.add(adInfo);
			}
			
		} catch (Exception e) {
			// Null signals a read or date error, so callers must tell it apart from the empty list
			// that means no data.
			items=null;
			e.printStackTrace();
		}
		return items;
		
	}
	
	/**
	 * Unlike savePushConfig, this writes a single AppInfo to the separate userPushConfigGetData
	 * file; a null adInfo writes nothing.
	 */
	public void savePushConfigData(Context context, AppInfo adInfo) {
		
		try {
			if (adInfo != null) {
				SharedPreferences settings = context.getSharedPreferences(pushConfigDataPrefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putString("appid", adInfo.getAppId());
				editor.putString("packname", adInfo.getPackName());
				editor.putLong("gaping", adInfo.getGaping());
				editor.putInt("stime", adInfo.getStartHour());
				editor.putInt("etime", adInfo.getEndHour());
				editor.putString("starttime", adInfo.getStartTime());
				editor.putString("nexttime", adInfo.getNextTime());
				//插入有数据的判断依据
				editor.putString("isHave", "1");
				
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns a blank AppInfo when no isHave marker exists, a filled one when it does, and null if
	 * reading fails.
	 */
	public AppInfo loadPushConfigData(Context context) {
		
		AppInfo adInfo = new AppInfo();
		try {
			ResourceInflater resHelper=new ResourceInflater();
			SharedPreferences settings = context.getSharedPreferences(pushConfigDataPrefsName, Context.MODE_PRIVATE);
			String appId=settings.getString("appid",resHelper.getDefaultAppId(context));
			String packName=settings.getString("packname",resHelper.getPackageName(context));
			long gaping = settings.getLong("gaping", defaultGap);
			int startTimeHour=settings.getInt("stime", 0);
			int endTimeHour=settings.getInt("etime", 23);
			String startTime=settings.getString("starttime", DateUtils.currentDateTime());
			String nextTime=settings.getString("nexttime", DateUtils.formatDate(DateUtils.addMillis(startTime, defaultGap), "yyyy-MM-dd HH:mm:ss"));
			
			//判断是否有值
			String isHaveStr=settings.getString("isHave", "");
			if(StringChecker.isNonNullText(isHaveStr)){
				adInfo.setAppId(appId);
				adInfo.setPackName(packName);
				adInfo.setGaping(gaping);
				adInfo.setStartHour(startTimeHour);
				adInfo.setEndHour(endTimeHour);
				adInfo.setStartTime(startTime);
				adInfo.setNextTime(nextTime);
			}
			
		} catch (Exception e) {
			adInfo=null;
			e.printStackTrace();
		}
		return adInfo;
		
	}
	
}
