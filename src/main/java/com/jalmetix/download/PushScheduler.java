package com.jalmetix.download;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.widget.RemoteViews;

import com.jalmetix.push.views.JZADPushBigimgActivity;
import com.jalmetix.v30.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Push ads. The configuration (gap, allowed hours, first fetch time) is fetched at start-up;
 * the ads are then fetched at each next time within the allowed hours and shown as notifications.
 * The alarms are received by JZADALMBC.
 */
public class PushScheduler {
	static final String CONFIG_ACTION = "com.jalmetix.jzadSDK.action.PUSHAD_CONFIG_CLOCK";
	static final String GETDATA_ACTION = "com.jalmetix.jzadSDK.action.PUSHAD_GETDATA_CLOCK";
	static final String ONLY_ACTION = "com.jalmetix.jzadSDK.action.PUSHAD_ONLY_CLOCK";
	private static final String CHANNEL = "jzad_push";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	/** The columns of jzad_30_cache_push that a push ad carries. */
	private static final String[] AD_COLUMNS = { "adid", "reqid", "appname", "appicon", "slogan", "applink", "bigicon", "biglink", "appsize",
			"content", "appdevelop", "imageurl", "apppackagename", "appversion", "appcode", "adclicktype", "appicontype", "clearflag",
			"clickflag", "voiceflag", "menuid", "indexno", "gaping", "admodtime" };
	private Context context;
	private PushManager pushManager = new PushManager();
	private ResourceInflater utils = new ResourceInflater();

	public PushScheduler(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Stores the account in the shared "userLogin" preferences (the game center reads them), arms
	 * the daily re-arm alarm and fetches the configuration.
	 */
	public void startPush() {
		SharedPreferences.Editor login = context.getSharedPreferences(pushManager.loginPrefsName, Context.MODE_PRIVATE).edit();
		login.putString("appid", utils.getDefaultAppId(context));
		login.putString("username", LocationHolder.username);
		login.putString("m", LocationHolder.key);
		login.commit();
		arm(ONLY_ACTION, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY);
		startConfigThread();
	}

	/** Arms the alarms again from the saved preferences (after boot, or once a day). */
	public void rescheduleLast() {
		List config = pushManager.loadPushConfig(context);
		if (config == null || config.isEmpty()) {
			arm(CONFIG_ACTION, System.currentTimeMillis(), 0);
			return;
		}
		AppInfo data = pushManager.loadPushConfigData(context);
		String next = data != null && data.getNextTime() != null ? data.getNextTime() : ((AppInfo) config.get(0)).getNextTime();
		Date at = next == null ? null : DateUtils.parseDate(next, TIME);
		arm(GETDATA_ACTION, Math.max(System.currentTimeMillis(), at == null ? 0 : at.getTime()), 0);
	}

	public void startConfigThread() {
		new Thread(new Runnable() {
			public void run() {
				loadConfig();
			}
		}, "jzad-push-config").start();
	}

	public void startLoadThread() {
		new Thread(new Runnable() {
			public void run() {
				loadAds();
			}
		}, "jzad-push-data").start();
	}

	/** Saves the first configuration entry and the push tid, then arms the fetch of the ads. */
	void loadConfig() {
		try {
			JSONObject json = new JSONObject(ServiceFactory.create(context).post(context, AppConfig.getInstance().pushConfigUrl, new JSONObject(), null));
			JSONArray list = json.optJSONArray("list");
			if ("100".equals(json.optString("code")) && list != null && list.length() > 0) {
				// savePushConfig keeps the first entry only.
				JSONObject o = list.getJSONObject(0);
				AppInfo entry = new AppInfo();
				entry.setAppId(o.optString("appid", utils.getDefaultAppId(context)));
				entry.setPackName(o.optString("packname", context.getPackageName()));
				entry.setGaping(o.optLong("gaping", pushManager.defaultGap));
				entry.setStartHour(o.optInt("stime", 0));
				entry.setEndHour(o.optInt("etime", 23));
				String now = DateUtils.currentDateTime();
				entry.setStartTime(o.optString("starttime", now));
				entry.setNextTime(o.optString("nexttime", now));
				List items = new ArrayList();
				items.add(entry);
				pushManager.savePushConfig(context, items);
				if (json.has("tid")) {
					context.getSharedPreferences(pushManager.loginPrefsName, Context.MODE_PRIVATE).edit().putString("tid_push", json.optString("tid")).commit();
				}
				rescheduleLast();
				return;
			}
		} catch (Exception e) {
			utils.log("PushScheduler", "config: " + e);
		}
		arm(CONFIG_ACTION, System.currentTimeMillis() + pushManager.defaultGap, 0);
	}

	/**
	 * Within the allowed hours, fetches the push ads, stores them and shows each; then saves the
	 * next time (now + gap) and arms it.
	 */
	void loadAds() {
		List config = pushManager.loadPushConfig(context);
		if (config == null || config.isEmpty()) {
			arm(CONFIG_ACTION, System.currentTimeMillis(), 0);
			return;
		}
		AppInfo entry = (AppInfo) config.get(0);
		long gap = entry.getGaping() > 0 ? entry.getGaping() : pushManager.defaultGap;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= entry.getStartHour() && hour <= entry.getEndHour()) {
			try {
				JSONObject json = new JSONObject(ServiceFactory.create(context).post(context, AppConfig.getInstance().pushAdsUrl, new JSONObject(), null));
				JSONArray list = json.optJSONArray("list");
				if ("100".equals(json.optString("code")) && list != null) {
					AdDataStore store = new AdDataStore(context);
					for (int i = 0; i < list.length(); i++) {
						JSONObject ad = list.getJSONObject(i);
						ContentValues values = new ContentValues();
						for (String column : AD_COLUMNS) {
							if (ad.has(column)) {
								values.put(column, ad.optString(column));
							}
						}
						store.savePushAd(values);
						show(ad);
					}
				}
			} catch (Exception e) {
				utils.log("PushScheduler", "ads: " + e);
			}
		}
		String now = DateUtils.currentDateTime();
		entry.setStartTime(now);
		entry.setNextTime(DateUtils.formatDate(DateUtils.addMillis(now, gap), TIME));
		pushManager.savePushConfigData(context, entry);
		arm(GETDATA_ACTION, System.currentTimeMillis() + gap, 0);
	}

	/** One notification per ad, with the ad id as its id; a tap opens the ad's images. */
	private void show(JSONObject ad) {
		String adid = ad.optString("adid");
		if (!StringChecker.isNonNullText(adid)) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, JZADPushBigimgActivity.class);
		String images = ad.optString("imageurl");
		intent.putExtra(JZADPushBigimgActivity.EXTRA_IMAGES, StringChecker.isNonNullText(images) ? images : ad.optString("bigicon"));
		String link = ad.optString("biglink");
		intent.putExtra(JZADPushBigimgActivity.EXTRA_LINK, StringChecker.isNonNullText(link) ? link : ad.optString("applink"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = Integer.parseInt(adid);
		PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews views = new RemoteViews(context.getPackageName(), context.getResources().getIdentifier("jzad_30_3_push", "layout", context.getPackageName()));
		views.setTextViewText(context.getResources().getIdentifier("jzad_30_appname", "id", context.getPackageName()), ad.optString("appname"));
		views.setTextViewText(context.getResources().getIdentifier("jzad_30_slogan", "id", context.getPackageName()), ad.optString("slogan"));
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		Bitmap icon = StringChecker.isNonNullText(ad.optString("appicon")) ? new AdImageLoader(context).downloadBitmap(ad.optString("appicon")) : null;
		if (icon != null) {
			views.setImageViewBitmap(context.getResources().getIdentifier("jzad_30_appicon", "id", context.getPackageName()), icon);
		}
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(utils.getDrawableId(context, "jzad_30_icon"))
				.setContentTitle(ad.optString("appname")).setContentText(ad.optString("slogan")).setContent(views).setContentIntent(open)
				.setAutoCancel(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL);
		}
		manager.notify(id, builder.build());
	}

	private void arm(String action, long at, long repeat) {
		Intent intent = new Intent(action);
		intent.putExtra("packname", context.getPackageName());
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.cancel(sender);
		if (repeat > 0) {
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, repeat, sender);
		} else {
			alarms.set(AlarmManager.RTC_WAKEUP, at, sender);
		}
	}
}
