/*
 * Formats the current time with SimpleDateFormat patterns and parses strings back into Date
 * objects, creating a new formatter on each call so no instance is shared between threads.
 */
package com.ralrino.ui;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
	/**
	 * 输出 "yyyy-MM-dd HH:mm:ss" 日期时间格式字符串
	 */
	public static String nowDateTime() {
		String result;
		try {
			result = DateFormatUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		} catch (Exception ex) {			
			throw ex;
		}
		return result;
	}	
	
	/**
	 * 输出日期时间格式字符串
	 */
	public static String formatNow(String formatter) {
		String result;
		SimpleDateFormat format  = new SimpleDateFormat(formatter); 
		try {			
			result = format.format(new Date());
		} catch (Exception ex) {			
			throw ex;
		}
		return result;
	}
	
	/**
	 * 解析日期
	 */
	public static Date parseDate(String dateString, String formatter) {		
		SimpleDateFormat format  = new SimpleDateFormat(formatter); 
		// Parses from index 0 and returns null instead of throwing when the text does not match;
		// any text after a matching prefix is ignored.
		return format.parse(dateString, new ParsePosition(0)); 
	}
	
	/**
	 * 输出 "ddHHmmss" 日期时间格式字符串
	 */
	public static String nowDayTimeCompact() {
		String result;
		try {
			result = DateFormatUtils.formatNow("ddHHmmss");
		} catch (Exception ex) {			
			throw ex;
		}
		return result;
	}	

}
