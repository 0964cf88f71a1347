/*
 * Builds HTML fragments about the license for views: its validity period, its type, the product
 * scope and the deployed apps. License lines come from FilterCommons.getLicenseSources as
 * "key=value" strings and are parsed into the static MAP, with defaults filled in. Nearly every
 * accessor calls initMe(true), so MAP is rebuilt from the source on each use; takeEffect runs
 * FilterCommons.takeEffect and then reloads.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.framework.filter.FilterCommons;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.servlet.ModelAndView;

public class CommonControllerTools {
	
	private static final String CUSTOMER_NAME = "customerName";//使用方
	private static final String PRODUCT_INFO = "ProductInfo";//产品信息
	private static final String LICENSE_TYPE = "licenseType";//授权种类
	private static final String START_TIME = "startTime";//授权开始时间
	private static final String END_TIME = "endTime";//授权结束时间
	private static final String DIFFRENT_DAYS = "diffrentDays";//剩余 天数
	private static final String LIFE_CYCLE = "lifeCycle";//授权时长
	
	/**
	 * Shared by all callers without synchronisation; each rebuild swaps in a whole new map.
	 */
	private static Map<String,String> MAP = null;
	
	private CommonControllerTools(){
		
	}
	
	/**
	 * Passing true forces a reload; false loads only when nothing has been loaded yet.
	 */
	private static void initMe(boolean isUpdate){
		if(MAP == null || isUpdate){
			MAP = getMap();
		}
	}
	
	public static Boolean takeEffect(){
		Boolean isOk = FilterCommons.takeEffect();
		initMe(true);
		return isOk;
	}
	
	/**
	 * Adds four model attributes; each helper reloads MAP, so one call reads the license source
	 * several times.
	 */
	public static void excuseMeAddObject4Mav(ModelAndView mav,List<APPOut> apps){
		mav.addObject("ctx", RequestContext.getContextPath());
		mav.addObject("scop",getScop(apps));
		mav.addObject("termOfValidity",getTermOfValidity());
		mav.addObject("type",getTypeInfo());
	}
	
	public static String getTermOfValidity(){
		initMe(true);
		StringBuilder sb = new StringBuilder();
		// The dates and the day count are strings that getRetMap has already formatted.
		sb.append("<span style='color:red'>").append(MAP.get(START_TIME)).append("</span>&nbsp;至&nbsp;<span style='color:red'>").append(MAP.get(END_TIME)).append("</span>&nbsp;|&nbsp;[<span style='color:red;'>").append(MAP.get(DIFFRENT_DAYS)).append("</span>]天后此授权将失效");
		return sb.toString();
	}
	
	/**
	 * Reads LIFE_CYCLE from MAP after getType has refreshed it.
	 */
	public static String getTypeInfo(){
		String type = getType();
		StringBuilder typeInfo = new StringBuilder();
		typeInfo.append("[<span style='color:red;'>").append(type).append("</span>]");
		if("永久授权".equals(type)){
			typeInfo.append("，永久授权使用");
		}else{
			typeInfo.append("，授权使用&nbsp;[<span style='color:red;'>").append(MAP.get(LIFE_CYCLE)).append("</span>]&nbsp;天");
		}
		return typeInfo.toString();
	}
	
	private static String getType(){
		initMe(true);
		return MAP.get(LICENSE_TYPE);
	}
	
	public static String getScop(List<APPOut> apps){
		initMe(true);
		StringBuilder sb =  new StringBuilder();
		sb.append("系统授权方：<a href='http://vendor.example'>Example Vendor Ltd.</a><br/>");
		sb.append("系统使用方：").append(MAP.get(CUSTOMER_NAME));
		sb.append("<hr style='width:100%;border-color:pink;border-size:1px;'/>授权产品信息：").append(replaceM(MAP.get(PRODUCT_INFO),1)).append("<br/>");
		sb.append("产品模块范围：").append(getModel());//产品模块
		sb.append("<hr style='width:100%;border-color:pink;border-size:1px;'/>").append(getHostInfos(apps));
		return sb.toString();
	}
	
	/**
	 * Recursive: each level turns ASCII colons and commas into full-width ones and replaces the
	 * next straight quote, with a left curly quote when i is odd and a right one when even. For
	 * example "'a':'b'" with i=1 gives "‘a’：‘b’" after four levels. Blank text or text without
	 * quotes is returned unchanged.
	 */
	private static String replaceM(String src,int i){
		String retStr = src;
		if(StringUtils.isBlank(retStr)||retStr.indexOf("'")==-1){
			
		}else{
			retStr = retStr.replaceAll(":", "：").replaceAll(",", "，");
			if(i%2==1){
				retStr = retStr.replaceFirst("'", "‘");
			}else{
				retStr = retStr.replaceFirst("'", "’");
			}
			retStr = replaceM(retStr, i+1);
		}
		return retStr;
	}
	
	/**
	 * Chooses by license type: permanent goes to createModel, "尚未授权" (the default when no type is
	 * set) says that no modules are included, and any other type names the product and includes
	 * all modules.
	 */
	private static String getModel(){
		String type = getType();
		StringBuilder model = new StringBuilder();
		if("永久授权".equals(type)){
			model.append(createModel());
		}else if("尚未授权".equals(type)){
			model.append("产品模块使用受限，不包含&nbsp;[<span style='color:red'>").append("任何").append("</span>]&nbsp产品模块功能");
		}else{
			model.append("产品模块使用不受限，包含&nbsp;[<span style='color:red'>").append(getProductName()).append("</span>]&nbsp;所有模块功能");
		}
		return model.toString();
	}
	
	/**
	 * For example "'name':'Wood','ver':'1'" loses its quotes, keeps "name:Wood" before the first
	 * comma, and returns "Wood"; text without both a comma and a colon is returned as is.
	 */
	private static String getProductName(){
		initMe(true);
		String productInfo = MAP.get(PRODUCT_INFO);
		if(productInfo == null || productInfo.indexOf(",") == -1 || productInfo.indexOf(":") == -1){
			return productInfo;
		}
		return productInfo.replaceAll("'", "").split(",")[0].split(":")[1];
	}
	
	/**
	 * Numbers each app with two digits below 10, so 1 becomes "01" and 12 stays "12"; a null or
	 * empty list gives an empty string.
	 */
	private static String getHostInfos(List<APPOut> apps){
		StringBuilder hostInfos = new StringBuilder("");
		if(apps==null || apps.isEmpty()){
			
		}else{
			hostInfos.append("产品模块部署情况：<br/>");
			int index = 1;
			for(APPOut appOut : apps){
				hostInfos.append("&nbsp;&nbsp;&nbsp;&nbsp;[")
				.append(index<10 ? "0"+index : index)
				.append("]&nbsp;.&nbsp;").append(appOut.getAppname())
				.append("：{host：‘<span style='color:red;'>").append(appOut.getHostname())
				.append("</span>’，").append("code：‘<span style='color:red;'>").append(appOut.getAppkey())
				.append("</span>’}").append("<br/>");
				index++;
			}
		}
		return hostInfos.toString();
	}
	
	
	private static String createModel(){
		String model = null;
		model.length();
		
		return null;
	}
	
	/**
	 * Each source line must contain "="; any text after a second "=" is dropped, and a later
	 * duplicate key overwrites an earlier one.
	 */
	private static Map<String,String> getMap(){
		List<String> list = getList();
		Map<String,String> map = new HashMap<String,String>();
		if(list != null && !list.isEmpty()){
			for(String s : list){
				String[] ss = s.split("=");
				map.put(ss[0], ss[1]);
			}
		}
		return getRetMap(map);
	}
	
	private static Map<String,String> getRetMap(Map<String,String> map){
		Map<String,String> retMap = new HashMap<String,String>();
		
		String startTime_str = map.get(START_TIME);
		String endTime_str = map.get(END_TIME);
		String licenseType_str = map.get(LICENSE_TYPE);
		String productInfo_str = map.get(PRODUCT_INFO);
		String customerName_str = map.get(CUSTOMER_NAME);
        
        // Times are epoch milliseconds; a blank start or end defaults to now, which makes the
        // matching day count computed from now.
        long startTime = StringUtils.isBlank(startTime_str) ? System.currentTimeMillis() : Long.parseLong(startTime_str);
        long endTime = StringUtils.isBlank(endTime_str) ? System.currentTimeMillis() : Long.parseLong(endTime_str);
        // Takes the value of the first "key:value" pair with its quotes removed, e.g.
        // "'type':'trial','x':'y'" gives "trial".
        String licenseType = StringUtils.isBlank(licenseType_str) ? "尚未授权" : licenseType_str.split(",")[0].split(":")[1].replaceAll("'", "");
		
        
        retMap.put(START_TIME, DateUtil.timestampToString(new Timestamp(startTime),"yyyy-MM-dd HH:mm:ss"));
        retMap.put(END_TIME, DateUtil.timestampToString(new Timestamp(endTime),"yyyy-MM-dd HH:mm:ss"));
        retMap.put(DIFFRENT_DAYS, Integer.toString(DateUtil.getTrueDays(new Timestamp(System.currentTimeMillis()), new Timestamp(endTime))));
        retMap.put(LIFE_CYCLE, Integer.toString(DateUtil.getTrueDays(new Timestamp(startTime), new Timestamp(endTime))));
        retMap.put(LICENSE_TYPE, licenseType);
        // Blank product or customer entries are replaced with placeholder text, so readers of MAP
        // never get null for these keys.
        retMap.put(PRODUCT_INFO, StringUtils.isBlank(productInfo_str) ? "尚无产品信息" : productInfo_str);
        retMap.put(CUSTOMER_NAME, StringUtils.isBlank(customerName_str) ? "尚无使用方信息" : customerName_str);
		return retMap;
	}
	
	private static List<String> getList(){
		return FilterCommons.getLicenseSources();
	}

}
