/*
 * Keeps login values in static fields backed by the userLogin preferences file, plus a separate
 * exit flag and a date formatter. saveLogin writes the file and the fields together. Each getter
 * reloads all four fields from the file whenever its own field still holds its default, so callers
 * need no explicit load step.
 */
package com.ralrino.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.TimeZone;

public class UserPrefs {
	public static boolean exiting = false;
	/**
	 * "0" here, and "" for channelId, also serve as the not-loaded mark: if the stored value
	 * equals the default, the getter reads preferences on every call.
	 */
	private static String userName = "0";
	private static String marker = "0";
	private static String appId = "0";
	private static String channelId = "";
	
	/**
	 * Commits synchronously and then refreshes the static copies, so the getters return the new
	 * values without reading the file.
	 */
	public static void saveLogin(Context context, String userName, String appId, String channelId,String marker){
		SharedPreferences.Editor editor = context.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit();
		editor.putString("username", userName);
		editor.putString("m", marker);
		editor.putString("appid", appId);
		editor.putString("channelid", channelId);
		editor.commit();
		
		UserPrefs.userName = userName;
		UserPrefs.appId = appId;
		UserPrefs.channelId = channelId;
		UserPrefs.marker = marker;
	}
	
	public static void saveExitDownFlag(Context context,boolean flag){
		// The exit flag lives in its own preferences file, separate from login data;
		// isExitDownFlag reads it back with false as the default.
		SharedPreferences.Editor editor = context.getSharedPreferences("ux_game_prefs1", Context.MODE_PRIVATE).edit();
		editor.putBoolean("exitDownFlag", flag);
		editor.commit();
	}
	public static String getMarker(Context context){
		if("0".equals(marker)){
			loadPrefs(context);
		}
		return marker;
	}
	
	public static String getUserName(Context context) {
		if("0".equals(userName)){
			loadPrefs(context);
		}
		
		return userName;
	}
	
	public static String getAppId(Context context) {
		if("0".equals(appId)){
			loadPrefs(context);
		}
		
		return appId;
	}
	
	public static String getChannelId(Context context) {
		if("".equals(channelId)){
			loadPrefs(context);
		}
		
		return channelId;
	}
	
	/**
	 * Reloads all four fields at once, using the same defaults as the field initializers.
	 */
	private static void loadPrefs(Context context){
		SharedPreferences sp = context.getSharedPreferences("userLogin", Context.MODE_PRIVATE);
		userName = sp.getString("username", "0");
		marker = sp.getString("m", "0");
		appId = sp.getString("appid", "0");
		channelId = sp.getString("channelid", "");
	}
	
	public static boolean isExitDownFlag(Context context){
		return context.getSharedPreferences("ux_game_prefs1", Context.MODE_PRIVATE).getBoolean("exitDownFlag", false);
	}
	
	/**
	 * Builds year-month-day in the default time zone, then a tab and a weekday label chosen by the
	 * switch. Calendar months start at 0, hence the +1, and no part is zero-padded, so month index
	 * 2 and day 9 give "-3-9".
	 */
	public static String currentDateString(){
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(c.get(Calendar.YEAR)));
		sb.append("-");
		sb.append(String.valueOf(c.get(Calendar.MONTH) + 1));
		sb.append("-");
		sb.append(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		sb.append("	星期");
		switch(c.get(Calendar.DAY_OF_WEEK)){
		case Calendar.SUNDAY:
			sb.append("天");
			break;
		case Calendar.MONDAY:
			sb.append("一");
			break;
		case Calendar.TUESDAY:
			sb.append("二");
			break;
		case Calendar.WEDNESDAY:
			sb.append("三");
			break;
		case Calendar.THURSDAY:
			sb.append("四");
			break;
		case Calendar.FRIDAY:
			sb.append("五");
			break;
		case Calendar.SATURDAY:
			sb.append("六");
			break;
		}
		return sb.toString();
	}
}
