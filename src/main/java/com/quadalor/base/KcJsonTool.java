package com.quadalor.base;

import org.json.JSONObject;

/** Lenient JSON reads: "" or 0 when the object is null or the key is missing. */
public class KcJsonTool {
	public static String GetStringFromJSON(JSONObject obj, String key) {
		// A JSON null also gives "" rather than text.
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return "";
		}
		return obj.optString(key, "");
	}

	public static int GetIntegerFromJSON(JSONObject obj, String key) {
		if (obj == null || !obj.has(key)) {
			return 0;
		}
		// optInt also reads numeric strings; anything else gives 0.
		return obj.optInt(key, 0);
	}
}
