package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dialer's stored settings (one SharedPreferences file). Getters convert between the stored
 * types, so a value written as a number can be read as text and the other way round.
 */
public class KcUserConfig {
	private static final String PREFS = "kc_config";

	public static final String JKEY_SETTING_AUTO_ANSWER = "call_answer_switch";
	public static final String JKEY_SETTING_KEYPAD_TONE = "keypad_tone_switch";
	public static final String JKEY_URL_TARIFF = "JKEY_URL_TARIFF";
	public static final String JKEY_URL_HELP = "JKEY_URL_HELP";
	public static final String JKEY_URL_CHARGE = "JKEY_URL_CHARGE";
	public static final String JKEY_ISLOGOUTBUTTON = "JKEY_ISLOGOUTBUTTON";
	public static final String JKEY_AGREE_SERVISE = "JKEY_AGREE_SERVISE";
	public static final String JKEY_YESORNOT_SHOW = "JKEY_YESORNOT_SHOW";
	public static final String JKEY_AD_SWITCH = "JKEY_AD_SWITCH";
	public static final String JKEY_DEFAULT_REGGIFTTIME = "JKEY_DEFAULT_REGGIFTTIME";
	public static final String JKEY_AD_CLOSE_TIME = "JKEY_AD_CLOSE_TIME";

	private static SharedPreferences prefs(Context context) {
		// The application context keeps one file shared by all callers, whatever context they
		// pass.
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static Object get(Context context, String key) {
		// The raw stored object, of whatever type it was written as; the getters convert it.
		return prefs(context).getAll().get(key);
	}

	public static void setData(Context context, String key, String value) {
		// commit blocks until the value is written.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setData(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setData(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setData(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** The stored value as text, "" when absent. */
	public static String getDataString(Context context, String key) {
		return getDataString(context, key, "");
	}

	public static String getDataString(Context context, String key, String defValue) {
		Object o = get(context, key);
		// Any stored type is returned as its text, e.g. an int 5 as "5".
		return o == null ? defValue : o.toString();
	}

	public static boolean getDataBoolean(Context context, String key, boolean defValue) {
		Object o = get(context, key);
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		// Text other than "true" in any case reads false; empty text gives the default.
		if (o instanceof String && ((String) o).length() > 0) {
			return Boolean.parseBoolean((String) o);
		}
		return defValue;
	}

	public static int getDataInt(Context context, String key) {
		return getDataInt(context, key, 0);
	}

	public static int getDataInt(Context context, String key, int defValue) {
		Object o = get(context, key);
		if (o instanceof Number) {
			// A stored long is narrowed to int.
			return ((Number) o).intValue();
		}
		if (o instanceof String) {
			try {
				// Surrounding spaces are ignored, e.g. " 7 " gives 7; non-numeric text gives the
				// default.
				return Integer.parseInt(((String) o).trim());
			} catch (NumberFormatException e) {
				return defValue;
			}
		}
		return defValue;
	}

	/** True when both the account id and its password are stored. */
	public static boolean checkHasAccount(Context context) {
		return getDataString(context, "PREFS_ID_OF_KC").length() > 0
				&& getDataString(context, "PREFS_PASSWORD_OF_KC").length() > 0;
	}
}
