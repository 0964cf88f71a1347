/*
 * Static date helpers on SimpleDateFormat; each call builds a fresh formatter, so no formatter
 * state is shared between threads. The day counts divide millisecond differences by ONE_DAY.
 */
package com.dalrivex.wood.tools.common;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 86,400,000 ms; calendar days, time zones and daylight-saving shifts play no part in the day
	 * counts.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	private DateUtil() {
	}

	/** 当前日期，格式 yyyy-MM-dd */
	public static String getCurrDate() {
		return dateToString(new Date(), "yyyy-MM-dd");
	}

	/** 当前日期时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getCurrDateTime() {
		return dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** 按格式输出日期，日期为空时返回 null */
	public static String dateToString(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 按格式输出时间戳 */
	public static String timestampToString(Timestamp ts, String pattern) {
		return dateToString(ts, pattern);
	}

	/** 按格式解析日期 */
	public static Date stringToDate(String str, String pattern) throws ParseException {
		// SimpleDateFormat is lenient by default, so an out-of-range value such as month 13 rolls
		// over instead of failing.
		return new SimpleDateFormat(pattern).parse(str);
	}

	/** 解析 yyyy-MM-dd HH:mm:ss 格式的时间戳，无法解析时返回 null */
	public static Timestamp stringToTimestamp(String str) {
		try {
			return new Timestamp(stringToDate(str, "yyyy-MM-dd HH:mm:ss").getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	public static Timestamp dateToTimestamp(Date date) {
		return date == null ? null : new Timestamp(date.getTime());
	}

	/** 时间 t1 晚于 t2 的整天数 */
	public static int getDays(Timestamp t1, Timestamp t2) {
		// Integer division truncates toward zero: t1 1.5 days after t2 gives 1, and 1.5 days
		// before gives -1.
		return (int) ((t1.getTime() - t2.getTime()) / ONE_DAY);
	}

	/** 从 start 到 end 的天数，不足一天按一天计 */
	public static int getTrueDays(Timestamp start, Timestamp end) {
		long diff = end.getTime() - start.getTime();
		// A positive remainder rounds up: 1 day plus 1 ms gives 2, exactly 2 days gives 2, and
		// -1.5 days gives -1 because the remainder is then negative.
		return (int) (diff / ONE_DAY + (diff % ONE_DAY > 0 ? 1 : 0));
	}
}
