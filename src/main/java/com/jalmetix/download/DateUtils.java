package com.jalmetix.download;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间操作事件
 */

public class DateUtils {

	/**
	 * 计算两个日期之间相差的天数
	 */
	public static int daysBetween(Date smdate, Date bdate) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("D");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		int syear = Integer.valueOf(yearFormat.format(smdate));
		int byear = Integer.valueOf(yearFormat.format(bdate));
		int sdays = Integer.valueOf(simpleDateFormat.format(smdate));
		int bdays = Integer.valueOf(simpleDateFormat.format(bdate));
		int result = bdays - sdays;
		int temp = byear - syear;
		if (temp > 0) {

			result += temp * 365 + countLeapYears(syear, byear);
		}
		return result;
	}

	/**
	 * 计算两个年份之间的闰年数
	 */
	public static int countLeapYears(int smYear, int bYear) {

		int count = 0;
		for (int i = smYear; i < bYear; i++) {

			if (isLeapYear(i)) {

				count++;
			}
		}
		return count;
	}

	/**
	 * 返回当前日期yyyy-MM-dd HH:mm:ss
	 * 
	 * @return String
	 */
	public static String currentDateTime() {

		try {

			return formatNow("yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {

			throw e;
		}
	}

	/**
	 * 格式化当前时间
	 * 
	 * @param pattern
	 * @return String
	 */
	public static String formatNow(String pattern) {

		SimpleDateFormat sd = new SimpleDateFormat(pattern);
		try {

			return sd.format(new Date());
		} catch (Exception e) {

			throw e;
		}
	}

	public static Date parseDate(String dateStr, String sdf) {

		SimpleDateFormat formatter = new SimpleDateFormat(sdf);
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(dateStr, pos);
		return strtodate;
	}

	public static String formatDate(Date date, String sdf) {

		String ret = "";
		if (date != null) {

			SimpleDateFormat dateFormat = new SimpleDateFormat(sdf);
			ret = dateFormat.format(date);
		}
		return ret;
	}

	/**
	 * 返回Date，与Calendar不同简单的year:0000 month:00 day:00 hour:00 minute:00 second=00
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return Date
	 */
	public static Date buildDate(int year, int month, int day, int hour, int minute, int second) {

		Date date = null;
		Calendar calendar = Calendar.getInstance();
		try {

			calendar.set(year, month - 1, day, hour, minute, second);
		} catch (Exception e) {

			return date;
		}
		date = calendar.getTime();
		return date;
	}

	public static Timestamp currentTimestamp() {

		Date date = new Date();
		return new Timestamp(date.getTime());
	}

	/**
	 * 按“-”拆分日期，按“:”拆分时间
	 * 
	 * @param date
	 * @param time
	 */
	public static Date parseDateTimeString(String date, String time) {

		if (date == null || time == null) {

			return null;
		}
		int firstDate = date.indexOf("-");
		int lastDate = date.lastIndexOf("-");
		if (firstDate <= 0 || firstDate == lastDate) {

			return null;
		}

		int firstTime = time.indexOf(":");
		int lastTime = time.lastIndexOf(":");
		if (firstTime <= 0 || firstTime == lastTime) {

			return null;
		}

		String year = date.substring(0, firstDate);
		String month = date.substring(firstDate + 1, lastDate);
		String day = date.substring(lastDate + 1);

		String hour = time.substring(0, firstTime);
		String minute = time.substring(firstTime + 1, lastTime);
		String second = time.substring(lastTime + 1);

		return parseDateParts(year, month, day, hour, minute, second);
	}

	/**
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public static Date parseDateParts(String year, String month, String day, String hour, String minute, String second) {

		Date date = null;
		int intYear = 0;
		int intMonth = 00;
		int intDay = 0;
		int intHour = 00;
		int intMinute = 0;
		int intSecond = 0;
		try {

			intYear = Integer.parseInt(year);
			intMonth = Integer.parseInt(month);
			intDay = Integer.parseInt(day);
			intHour = Integer.parseInt(hour);
			intMinute = Integer.parseInt(minute);
			intSecond = Integer.parseInt(second);
		} catch (Exception e) {

			return date;
		}
		date = buildDate(intYear, intMonth, intDay, intHour, intMinute, intSecond);
		return date;
	}

	/**
	 * 是否是闰年
	 * 
	 * @param year
	 */
	public static boolean isLeapYear(int year) {

		return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
	}

	/**
	 * 天時分秒
	 */
	public static String currentCompactTime() {

		try {

			return formatNow("ddHHmmss");
		} catch (Exception e) {

			throw e;
		}
	}

	/**
	 * 
	 * @param dateTime
	 *            ： 2011-01-01 00:00:00
	 */
	public static Date parseDateTime(String dateTime) {

		int lastDate = dateTime.indexOf(" ");
		return parseDateTimeString(dateTime.substring(0, lastDate), dateTime.substring(lastDate + 1));
	}

	/**
	 * @param dateTime
	 *            日期时间
	 * @param next
	 *            增加的天数
	 */

	public static Date addDays(String dateTime, long next) {

		Date date = parseDateTime(dateTime);
		date.setTime(date.getTime() + next * 1000 * 60 * 60 * 24);
		return date;
	}

	public static Date addMillis(String dateTime, long millis) {

		Date date = parseDateTime(dateTime);
		date.setTime(date.getTime() + millis);
		return date;
	}
}
