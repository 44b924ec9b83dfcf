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

}
