package com.quadalor;

import android.content.res.Resources;

/** Build-wide values read from assets/config.properties and the app's resources. */
public class DfineAction {
	/** Channel (invite) code, "inviete" in config.properties. */
	public static String invite = "5";
	/** Whether installs are reported to statistic/cpc. */
	public static boolean cpcswitch = false;
	/** The application's resources, set by KcApplication.onCreate. */
	public static Resources res;
}
