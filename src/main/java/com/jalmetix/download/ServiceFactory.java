/*
 * Creates the AdApiBase for a context. Because type is set to http, it returns an HttpService.
 */
package com.jalmetix.download;

import android.content.Context;

public class ServiceFactory {

	public static AdApiBase create(Context c) {
		AdApiBase service = null;
		String type = "http";
		if ("http".equals(type))
			service = new HttpService(c);
		else if ("test".equals(type))
			service = new AssetAdApi(c);
		return service;
	}
}
