/*
 * Utility methods for common string checks, splitting, replacing and joining, plus shared string
 * constants. Most methods build on isNotBlank and isBlank, which treat null and "" as blank but
 * keep whitespace as content. The split and reallyReplaceAll methods each keep results in their
 * own synchronized cache of at most 1,000 entries, keyed by their inputs, so repeated calls with
 * the same arguments return the stored value. Some methods throw WoodRuntimeException on blank
 * input, while others return null, "" or false.
 */
package com.dalrivex.wood.tools.common;

import com.dalrivex.wood.common.system.WoodRuntimeException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 字符串工具类，帮助处理常用字符串操作
 */
public class StringUtils {

    /** 空字符串 */
    public static final String BLANK_STRING = "";
    /** 空格 */
    public static final String BLANK_SPACE_STRING = " ";
    /** 两个空格 */
    public static final String BLANK_SPACE_STRING2 = "  ";
    /** 单引号 */
    public static final String SINGLE_QUOTATION_MARK = "'";
    /** 分号 */
    public static final String SEMICOLON = ";";
    /** 逗号 */
    public static final String COMMA = ",";
    /** 冒号 */
    public static final String COLON = ":";
    /** 句点（.） */
    public static final String FULL_POINT = ".";
    /** 星号（*） */
    public static final String START = "*";
    /**1*/
    public static final String ONE = "1";
    /**2*/
    public static final String TWO = "2";
    /**3*/
    public static final String THREE = "3";
    /**4*/
    public static final String FOUR = "4";
    /**5*/
    public static final String FIVE = "5";
    /**6*/
    public static final String SIX = "6";
    /**7*/
    public static final String SEVEN = "7";
    /**8*/
    public static final String EIGHT = "8";
    /**9*/
    public static final String NINE = "9";
    /**0*/
    public static final String ZERO = "0";
    
    private StringUtils() {
    }
    

    /**  
     * @Description: 判断一个字符串是否存在于一组匹配字符串中
     * @param src
     * @param strs
     * @return  
     */
    public static boolean containsAll(String src,String...strs){
        // Returns true as soon as any one of strs occurs in src, not only when all do; for
        // example, src "abc" with strs "x" and "b" gives true.
        boolean isContains = false;
        if(isNotBlank(strs)&&isNotBlank(src)){
            for(String temp:strs){
                isContains = src.contains(temp);
                if(isContains){
                    break;
                }
            }
        } else {
            // A null or empty src, a null or empty strs array, or any null or empty element makes
            // the method throw instead of returning false.
            throw new WoodRuntimeException("判断是否包含字符串时异常");
        }
        return isContains;
    }
    
    //用于判断是否是分隔，以及分割后的字符数组，
    private static Map<String,String[]> SPLITORS = newCache();

    /** a cache that keeps its 1,000 newest entries */
    private static <V> Map<String,V> newCache() {
        // LinkedHashMap keeps insertion order, so removeEldestEntry drops the oldest entry once a
        // put takes the size past 1,000. The synchronized wrapper lets threads share the map, with
        // each single call locked.
        return Collections.synchronizedMap(new LinkedHashMap<String,V>() {
            private static final long serialVersionUID = 1L;
            @Override
            protected boolean removeEldestEntry(Map.Entry<String,V> eldest) {
                return size() > 1000;
            }
        });
    }
    
    /**  
     * @Description: 分隔后的字符串数组，当所分割的字符数组在source中不存在时，分割后数组为空
     * @param src
     * @param splitor
     * @return  
     */
    public static String[] split(String src,String splitor){
        // Stays null when src or splitor is blank or when splitor does not occur in src, so
        // callers get null rather than an empty array.
        String[] result = null;
        if(isNotBlank(src) && isNotBlank(splitor) && src.indexOf(splitor)!=-1){
            // The cache key is the length of src, a colon, src and splitor, e.g. "a,b" and "," give "3:a,b,".
            StringBuffer sb = new StringBuffer().append(src.length()).append(':').append(src).append(splitor);
            result = SPLITORS.get(sb.toString());
            if(result==null){
            	// String.split treats splitor as a regular expression. The cached array is
            	// returned to every later caller with the same key, so callers must not change its
            	// elements.
            	result = src.split(splitor);
                SPLITORS.put(sb.toString(), result);
            }
        } 
        return result;
    }
    /**
     * @desc 保留数字和字母
     * @param str
     * @return
     */
    public static String keepNumbersAndLetters(String str){
        // Null and "" both map to "", so the result is never null.
        if(str==null||"".equals(str)){
            return "";
        }
        // Removes every character outside ASCII letters and digits, including Chinese characters;
        // for example "a-1 b中" becomes "a1b".
        String regex = "[^a-zA-Z0-9]";//只保留字母和数字
        return str.replaceAll(regex, "");
    }
    /**
     * @desc 参数全部trim处理
     * @param strs
     */
    public static void trimAll(String...strs){
        if(strs != null && strs.length > 0){
            // Each element must be non-null. The caller's array is changed in place.
            for(int i=0;i<strs.length;i++){
                strs[i]=strs[i].trim();
            }
        }
    }
    /**
     * 比较字符串是否为空
     * @param strs
     * @return
     */
    public static boolean isBlank(String...strs){
        if(strs==null){
            return true;
        }
        // Returns false at the first element that is neither null nor "". A null or empty array
        // gives true, and so does an array whose elements are all null or "".
        for(String str:strs){
            if(str!=null && !"".equals(str)){
                return false;
            }
        }
        return true;
    }
    /**
     * 比较字符串是否非空
     * @param strs
     * @return
     */
    public static boolean isNotBlank(String...strs){
        if(strs==null){
            return false;
        }
        // Returns false at the first null or "" element, so every element must be filled. An empty
        // array gives true, and " " counts as filled. Mixed input such as ("a", null) makes both
        // isBlank and isNotBlank return false.
        for(String str:strs){
            if(str==null || "".equals(str)){
                return false;
            }
        }
        return true;
    }
    /**
     * @desc 获取在源字符串中共发现多少个key字符串
     * @param srcStr 源字符串
     * @param subStr 需要找的字符串
     */
	public static int countSubInSrcStr(String srcStr,String subStr){  
	    int old_length = srcStr.length();  
	    String replace = srcStr;   
	    if(srcStr.contains(subStr)){
	    	replace = srcStr.replace(subStr, "");
	    }
	    int new_length = replace.length();  
	    // Every match is removed, and the drop in length is divided by the length of subStr; for
	    // example, "abab" and "ab" give (4 - 0) / 2 = 2. Both arguments must be non-null, and
	    // subStr must be non-empty.
	    int count = (old_length - new_length) /subStr.length();    
	    return count;  
	}  
	//判断字符串是否是数字
	public static boolean isNumeric(String s){
		if(s!=null){
			if(!"".equals(s.trim())){
				// The emptiness check trims s, but the match runs on the untrimmed string, so "
				// 12" gives false. Only ASCII digits match.
				return s.matches("^[0-9]*$");
			}
		}
		return false;
	} 
	/**
	 * 将一个字符串以某个字符串为头尾封围，
	 * 比如字符串：abc 被 'aa'封围：则结果为：'aa'abc'aa'
	 * @param besiegedString 被封围的字符串：abc
	 * @param siegeStringStart 围城字符串，在大字符串的左边：aa
	 * @param siegeStringEnd 围城字符串，在大字符串的右边：aa
	 * @return
	 */
	public static String enclosureString(String besiegedString,String siegeStringStart,String siegeStringEnd){
		StringBuffer sb = new StringBuffer(siegeStringStart);
		sb.append(besiegedString).append(siegeStringEnd);
		return sb.toString();
	}
	
	/**
	 * 将传入的多个字符串拼接成一个字符串返回
	 * @param strs
	 * @return
	 */
	public static String stitchingStrings(String...strs) {
		StringBuffer sb = new StringBuffer();
		if(strs!=null && strs.length>0) {
			for(String str:strs) {
				// StringBuffer.append writes a null element as the text "null".
				sb.append(str);
			}
		}
		return sb.toString();
	}
	/**
	 * 替换源字符串（sourceString）中所有指定的字符（searchString）
	 * 被（replacement）替换，有效解决类似'|'、'.'这样的规则性字符串无法被替换
	 * @param sourceString
	 * 被处理的源字符串
	 * @param searchString
	 * 需要被替换的字符串
	 * @param replacement
	 * 替换字符串
	 * @return 
	 */
	private static Map<String, String> reallyReplaceAll =newCache();
	public static String reallyReplaceAll(String sourceString,String searchString,String replacement) {
		// replacement must not contain searchString, otherwise the loop below would never end.
		if(isNotBlank(sourceString,searchString)&&replacement!=null&&!replacement.contains(searchString)){
			String retStr = sourceString;
			// The key joins the length of the source, a colon, the source, the length of the
			// search string, a colon, the search string, and the replacement. The length prefixes
			// separate inputs that would otherwise join to the same text.
			StringBuffer key = new StringBuffer().append(sourceString.length()).append(':').append(sourceString)
					.append(searchString.length()).append(':').append(searchString).append(replacement);
			String targetString = reallyReplaceAll.get(key.toString());
			// A cached empty result fails this check, so a replacement that yields "" is worked
			// out again on each call.
			if(StringUtils.isNotBlank(targetString)){
				retStr = targetString;
			}else{
				// The loop repeats until no match is left, which also catches matches formed by
				// earlier replacements. For example, "aaa" with "aa" replaced by "a" gives "aa" on
				// the first pass and "a" on the second.
				while(retStr.indexOf(searchString)!=-1) {
					retStr =  retStr.replace(searchString, replacement);
				}
				reallyReplaceAll.put(key.toString(), retStr);
			}
			return retStr;
		} else {
			throw new WoodRuntimeException(
					"字符串替换比对异常，[源字符串:'"+sourceString+"'],[被替换者:'"+searchString+"'],[替换者:'"
							+replacement+"']");
		}
	}
	/**
	 * 字符串移除方法
	 * @param sourceString 源字符串
	 * @param removal 将要被移除的字符串
	 * @return
	 */
	public static String removeAll(String sourceString, String removal) {
		if(isNotBlank(sourceString,removal)) {
			// Uses the cached replace loop with "", so removal repeats until the result no longer
			// contains removal; for example, removing "ab" from "aabb" gives "".
			String retStr = reallyReplaceAll(sourceString, removal, BLANK_STRING);
			return retStr;
		} else {
			throw new WoodRuntimeException(
					"字符串移除异常，字符串不能为空或者空字符串，[源字符串:'"
							+sourceString+"'],[被移除者:'"+removal+"']");
		}
	}
}
