package com.dalrivex.wood.common.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 *<p>描述：中英文native2ascii转换工具类</p>
 *<p>主要功能：转换方法接收中文，将转换后的结果返回</p>
 *<p>使用说明：
 *     <p>直接调用</p>
 *          <p>Native2ascii.encode("中国")</p>
 *          <p>返回:"\\u4E2D\\u56FD"</p>
 *</p>
 */
public class Native2ascii{
	
	/**
	 * 中文转 Unicode（非 ASCII 字符转为 \\uXXXX 形式）
	 */
	public static String encode(String s){
		CharsetEncoder ce = Charset.forName("US-ASCII").newEncoder();
		StringBuilder result = new StringBuilder();
		// Works per UTF-16 unit, so a surrogate pair yields two escapes.
		for (Character  c : s.toCharArray()) {
			if(ce.canEncode(c)){
				result.append(c);
			}else{  
				// OR with 0x10000 forces five hex digits so substring(1) keeps four zero-padded
				// ones, e.g. 0x4E2D gives "14e2d", then "4E2D".
				result.append("\\u" + Integer.toHexString(c | 0x10000).substring(1).toUpperCase()); 
			}
		}
		return result.toString();
	}
	
}
