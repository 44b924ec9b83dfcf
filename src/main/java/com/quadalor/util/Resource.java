package com.quadalor.util;

import com.quadalor.item.KcContactItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Shared in-memory state of the dialer: build switches, push addresses, search results, actions. */
public class Resource {
	public static String moRegister = "yes";
	public static String needshownotices = "yes";
	public static JSONArray sipAddrJsonArr;
	public static JSONArray sipPortJsonArr;
	/** Rows of the dial pad's search list. */
	public static ArrayList<KcContactItem> CONTACTIONFOLIST = new ArrayList<KcContactItem>();
	public static final String CREATE_CONTACT = "新建联系人";
	public static final String ADD_CURRENT_CONTACT = "添加到已有联系人";

	/**
	 * Guarded by the class lock. takeActions swaps in a new array, so actions added afterwards
	 * wait for the next report.
	 */
	private static JSONArray actions = new JSONArray();

	/** Records a user action (id, time in seconds) for the next statistic/action report. */
	public static synchronized void appendJsonAction(int action, long time) {
		try {
			JSONObject o = new JSONObject();
			o.put("action", action);
			o.put("time", time);
			actions.put(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The recorded actions, emptied. */
	static synchronized JSONArray takeActions() {
		JSONArray a = actions;
		actions = new JSONArray();
		return a;
	}
}
