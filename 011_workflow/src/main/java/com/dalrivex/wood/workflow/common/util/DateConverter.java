/*
 * Converts request text to a Date by trying three patterns in turn. It also formats a date as a
 * string and adds hours to a date, all through DateUtil.
 */
package com.dalrivex.wood.workflow.common.util;

import com.dalrivex.wood.tools.common.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换工具
 */
public class DateConverter {

	/** 依次尝试的日期格式，长的在前 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * 把字符串转成日期；null、空串返回null，已是type类型的值原样返回
	 * 
	 * @param type
	 * @param value
	 * @return
	 */
	public Object convert(Class<?> type, Object value) {
		// A value that is already of the requested type, such as a Date when type is Date, is
		// returned untouched before any parsing.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = value.toString().trim();
		if (text.isEmpty()) {
			return null;
		}
		// The first pattern that parses without ParseException wins. Text with hours and minutes
		// but no seconds fails the first pattern and is read by the second.
		for (String pattern : PATTERNS) {
			try {
				return DateUtil.stringToDate(text, pattern);
			} catch (ParseException e) {
				// 换下一个格式
			}
		}
		// Reached only when all three patterns threw ParseException.
		throw new IllegalArgumentException("无法转换成日期：" + text);
	}

	/**
	 * 把java.sql.Timestamp（或其他Date）按pattern格式化成字符串
	 * 
	 * @param value
	 * @param pattern
	 * @return
	 */
	public static String getDateBySqlTimestamp(Object value, String pattern) {
		if (value instanceof Date) {
			return DateUtil.dateToString((Date) value, pattern);
		}
		// Values that are not Dates are turned into text as they are; null becomes the string
		// "null".
		return String.valueOf(value);
	}

	/**
	 * 日期加上若干小时，返回yyyy-MM-dd HH:mm:ss格式的字符串
	 * 
	 * @param date
	 * @param hours
	 * @return
	 */
	public static String addDateHour(Date date, int hours) {
		// Calendar uses the default time zone. Negative hours move the time back, and the result
		// is formatted as yyyy-MM-dd HH:mm:ss.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return DateUtil.dateToString(cal.getTime(), PATTERNS[0]);
	}
}
