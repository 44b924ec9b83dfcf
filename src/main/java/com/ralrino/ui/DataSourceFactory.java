/*
 * Builds the ApiRequestBuilder for a context; because the type string is fixed to "http", each
 * call returns a new GameStoreApi.
 */
package com.ralrino.ui;

import android.content.Context;

public class DataSourceFactory {

	public static ApiRequestBuilder createDataSource(Context context) {
		ApiRequestBuilder dataSource = null;
		String dataSourceType = "";
		dataSourceType = "http";
		if ("http".equals(dataSourceType)) {
			dataSource = new GameStoreApi(context);
		} else if ("test".equals(dataSourceType)) {
			dataSource = new AssetDataSource(context);
		}
		return dataSource;
	}

}
