/*
 * A Spring MVC resolver that turns an uncaught handler exception into the "exception/error" view
 * with the stack trace and a short title. Along the way it records the error through the APPOut
 * facade, which inserts, updates or skips a row depending on whether a matching record already
 * exists, and it purges records older than 60 days. Database and session work runs inside one try
 * block, so if any of it fails the error page is still rendered.
 */
package com.dalrivex.wood.framework.common.other;

import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;

/**
 * Wood异常处理类
 */
public class WoodExceptionHandler implements HandlerExceptionResolver{
	
	//记录日志
	private static Logger logger = Logs.getLogger(WoodExceptionHandler.class);
	

	/**
	 * 重写解决异常方法
	 */
	public ModelAndView resolveException(HttpServletRequest req, HttpServletResponse res, Object obj, Exception ex) {
		ModelAndView mav = new ModelAndView("exception/error");
		String exMsg = getExceptionMsg(ex);
		// The title is the text before the first colon of the trace, e.g.
		// "java.lang.IllegalStateException: bad state" gives "java.lang.IllegalStateException".
		String title = splitTitleStr(exMsg);

		// If saving, purging or the user lookup fails, the error is logged and the page renders
		// without loginUserInfos.
		try {
			saveExceptionMsg(exMsg,title, req);
			deleteExpireExceptionMsg();
			mav.addObject("loginUserInfos", getLoginUserInfos());
		} catch (Exception e) {
			logger.error("保存并删除异常信息时出错，或者获取登录用户信息时出错", e);
		}
		// The pre tag keeps the tab entities and line breaks of the trace visible as laid out.
		mav.addObject("exMsg", "<pre>"+exMsg+"</pre>");
		mav.addObject("title",title);
		return mav;
	}
	
	/**
	 * Returns an empty map when no user is in the session; createTime is the moment the error page
	 * is built.
	 */
	private static Map<String,Object> getLoginUserInfos(){
		Map<String,Object> loginUserInfos = new HashMap<String,Object>();
		if(SessionUtil.getCurrSessUser() != null){
			loginUserInfos.put("userID", SessionUtil.getCurrSessUser().getUserID());
			loginUserInfos.put("userName", SessionUtil.getCurrSessUser().getUserName());
			loginUserInfos.put("createTime", DateUtil.getCurrDateTime());
		}
		return loginUserInfos;
	}

	/**
	 * 切割 之后的请求路径字符串
	 */
	private static String getSplitRequestPath(HttpServletRequest req) {
		// Under the servlet API getRequestURI already excludes the query string, so this cut
		// normally finds nothing.
		String address = req.getRequestURI();
		int index = address.indexOf("?");
		if(index!=-1){
			address = address.substring(0,index);
		}
		return address;
	}

	/**
	 * 通过请求路径找到对应的功能名(中文)
	 */
	private String getFuncName(String requestPath) {
		return WoodFacadeUtil.getAPPOutFacade().selectNameByPath(requestPath);
	}

	/**
	 * 从异常信息中截取关键信息
	 */
	private String splitTitleStr(String exMsg) {
		String[] parts = exMsg.split(":");
		return parts[0];
	}
	
	/**
	 * 获取内部异常信息(异常堆栈)
	 */
	private String getExceptionMsg(Exception ex) {
		// Escaping runs before line breaks become <br/>, so markup inside exception messages shows
		// as text while the inserted tags still render. Only "\r\n" pairs are converted; bare "\n"
		// breaks are left for the pre tag to display.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String exMsg = HtmlUtils.htmlEscape(sw.toString());
		exMsg = exMsg.replaceAll("\r\n", "<br/>");
		exMsg = exMsg.replaceAll("\t", "&#09;");
		try {
			sw.close();
			pw.close();
		} catch (Exception e) {
			logger.error("服务异常捕获时发生异常！",e);
		}
		return exMsg;
	}
	
	/**
	 * 校验数据在数据库中是否存在(返回yes,表示同样的数据存在)
	 */
	private String checkDataExist(String exMsg,String exMsgTitle,HttpServletRequest req){
		// Returns "yes" when the facade counts a matching record, an existing record id when the
		// count is zero but getSameByConditon finds one, and "no" otherwise; saveExceptionMsg
		// branches on exactly these three outcomes.
		ExcpInfo ei = getUniqueData(exMsg,exMsgTitle,req);
		Integer count = WoodFacadeUtil.getAPPOutFacade().getSameCountByConditon(ei);
		if(count==0){
			String dataId = WoodFacadeUtil.getAPPOutFacade().getSameByConditon(ei);
			if(dataId==null){
				return "no";
			}else{
				return dataId;
			}
		}else{
			return "yes";
		}
	}
	
	/**
	 * 返回唯一异常数据
	 */
	private ExcpInfo getUniqueData(String exMsg,String exMsgTitle,HttpServletRequest req){
		// Builds a record from the session user (if any), the current web key and the request
		// path. The web name falls back to the raw web key when no app matches it, and gotPK
		// supplies a fresh id with each call.
		CurrSessUser cu = SessionUtil.getCurrSessUser();
		String webKey = RequestContext.getWebKey();
		APPOut app = WoodFacadeUtil.getAPPOutFacade().selectByAppKey(webKey);
		String requestPath = getSplitRequestPath(req);
		String pathName = getFuncName(requestPath);
		
		ExcpInfo ei = new ExcpInfo();
		ei.setExcpdate(getNowTime());
		if(cu!=null){
			ei.setAttr1(cu.getLoginIP());
			ei.setUserid(cu.getUserID());
			ei.setUsername(cu.getUserName());
			ei.setAttr2(cu.getOrgnamesp());
		}
		if(app != null){
			ei.setWebname(app.getAppname());
		}else{
			ei.setWebname(webKey);
		}
		ei.setExceptionpage(webKey);
		ei.setExceptioninfo(exMsg);
		ei.setId(ei.gotPK());
		ei.setExceptiontype(exMsgTitle);
		ei.setExcppath(requestPath);
		ei.setBelongtofunc(pathName);
		return ei;
	}
	
	/**
	 * 保存数据库异常数据（替换或者插入）
	 */
	private void saveExceptionMsg(String exMsg,String exMsgTitle, HttpServletRequest req){
		// Each branch rebuilds the record with a new timestamp and id; in the update branch the id
		// is replaced with the existing one, so that row is overwritten.
		String returnStr = checkDataExist(exMsg,exMsgTitle,req);
		if("no".equals(returnStr)){
			ExcpInfo ei = getUniqueData(exMsg,exMsgTitle,req);
			WoodFacadeUtil.getAPPOutFacade().insertSelective(ei);
		}else if("yes".equals(returnStr)){
			//do nothing
		}else{
			ExcpInfo ei = getUniqueData(exMsg,exMsgTitle,req);
			ei.setId(returnStr);
			WoodFacadeUtil.getAPPOutFacade().updateByPrimaryKeySelective(ei);
		}
	}

	/**
	 * 返回当前时间
	 */
	private Timestamp getNowTime() {
		java.util.Date date = new java.util.Date();
		Timestamp timestamp = new Timestamp(date.getTime());  
		return timestamp;
	}
	
	/**
	 * 删除过期异常信息
	 */
	private void deleteExpireExceptionMsg(){
		// Runs on every handled exception, so old records are purged as errors occur.
		Date expireDate = getExpireDate();
		WoodFacadeUtil.getAPPOutFacade().deleteExpireExceptionMsg(expireDate);
	}

	/**
	 * 计算过期时间 (60天)
	 */
	private Date getExpireDate() {
		// Calendar subtracts 60 days from now, rolling back across month and year boundaries.
		Date currDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currDate);
		calendar.add(Calendar.DATE, -60);
		return calendar.getTime();
	}

}
