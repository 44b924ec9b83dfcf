package com.ralrino.ui;

/**
 * Game-store constants: the list screens' intent keys and the chart lists' source id.
 */
public class AppConfig {
	private static AppConfig instance;

	public final String listtitle = "listtitle";
	public final String listid = "listid";
	// Source id the chart lists hand to their download buttons.
	public final String chartSource = "302";

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
