package com.ralrino.ui;

/**
 * 本地数据库结构
 */
public final class DbSchema {
	
	/**
	 * 数据表名称 (应用配置信息,应用下载信息)
	 */
	public final static String tableNames[] = { "APPCONF", "APPDOWN" };

	/**
	 * 字段名称
	 */
	public final static String columnNames[][] = { AppConfColumns.names, AppDownColumns.names };

	/**
	 * 字段类型
	 */
	public final static String columnTypes[][] = { AppConfColumns.types, AppDownColumns.types };

	/**
	 * Columns of APPCONF: the download records that AppDownloadDao keeps.
	 */
	public static final class AppConfColumns {
		/**
		 * names and types are parallel: the type at each index belongs to the column at that
		 * index.
		 */
		public static final String[] names = { "appId", "fileName", "fileSize", "downloadSize",
				"percent", "fileDirectory", "state", "url", "packageName", "versionCode" };
		public static final String[] types = { "INTEGER", "TEXT", "INTEGER", "INTEGER",
				"INTEGER", "TEXT", "INTEGER", "TEXT", "TEXT", "INTEGER" };
	}

	/**
	 * Columns of APPDOWN, which has the same shape.
	 */
	public static final class AppDownColumns {
		/**
		 * Shares the same array objects as AppConfColumns, so editing one changes the columns of
		 * both tables.
		 */
		public static final String[] names = AppConfColumns.names;
		public static final String[] types = AppConfColumns.types;
	}
}
