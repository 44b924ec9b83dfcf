package com.ralrino.ui;

/**
 * Broadcast actions, intent keys and codes shared by the game center's screens.
 */
public class ResultCodes {
	private static ResultCodes instance;

	/**
	 * These are instance fields, so read them through getInstance(). Broadcast receivers must
	 * filter on these exact strings.
	 */
	public final String MAIN_ACTION_PATH = "com.ralrino.sample.appshop.gone";
	public final String MAIN_ACTION_PATH_TAB = "com.ralrino.sample.appshop.moretotab";
	public final String MAIN_ACTION_PATH_WAP = "com.ralrino.gameSDK.action.main.wap";
	public final String WAP_DATA = "waplink";
	public final String WAP_TITLE = "waptitle";
	public final String HIDE_TITLE = "hidetitle";
	public final String TO_HOME_TAB = "tohometab";
	public final String SEARCH_DATA = "searchdata";
	// Forum page of the game store, opened by the forum tab.
	public final String WAP_LINK = "http://api.gamestore.example/gamestore/v7/forum/index.do";
	// Source id of the today's-recommendations list.
	public final String SOURCE_TODAY_RECOM = "307";
	/**
	 * This is a string, so compare codes with equals, not ==.
	 */
	public final String CODE_SUCCESS = "100";

	public static synchronized ResultCodes getInstance() {
		if (instance == null) {
			instance = new ResultCodes();
		}
		return instance;
	}
}
