package com.quadalor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state: availability and kind (Wi-Fi, 3G, GPRS). */
public class KcNetWorkTools {
	public static final int NET_NONE = 0, NET_WIFI = 1, NET_3G = 2, NET_GPRS = 3;

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service counts as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	/** 1 Wi-Fi, 2 3G (or faster), 3 GPRS/2G, 0 none. */
	public static int getSelfNetworkType(Context context) {
		NetworkInfo info = active(context);
		// A network that is present but not connected counts as none.
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		// Only Wi-Fi is told apart by type; every other connected type is sorted by subtype.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NET_GPRS;
		// Any mobile subtype not listed as 2G, unknown ones included, counts as 3G.
		default:
			return NET_3G;
		}
	}

	/** "wifi", "3g", "gprs" or "" (the netmode request parameter). */
	public static String getNetMode(Context context) {
		switch (getSelfNetworkType(context)) {
		case NET_WIFI: return "wifi";
		case NET_3G: return "3g";
		case NET_GPRS: return "gprs";
		default: return "";
		}
	}
}
