package com.dalrivex.wood.web.tools;

/**
 * 时间工具类
 */
public class DateUtil {

	private DateUtil() {
	}

	/**
	 * @param time 毫秒时间
	 * @param minute 分钟数，负数为之前
	 * @return time之后（或之前）minute分钟的毫秒时间
	 */
	public static long getInTheFutureOrPrevMinute(long time, int minute) {
		return time + minute * 60L * 1000L;
	}
}
