package com.quadalor.base;

import android.util.Log;

/** Log wrapper that prints only when enabled (config.properties "istestv"). */
public class CustomLog {
	/**
	 * Off until setPrintlog(true) is called.
	 */
	private static boolean printLog = false;

	public static void setPrintlog(boolean print) {
		printLog = print;
	}

	public static void i(String tag, String msg) {
		if (printLog) {
			// String.valueOf logs a null message as "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (printLog) {
			Log.v(tag, String.valueOf(msg));
		}
	}
}
