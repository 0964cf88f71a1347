/*
 * Spring MVC controller under /wood/common that serves shared endpoints: a landing page listing
 * deployed applications, a license upload that stores the file, activates it and redirects, a
 * connection probe, and security-level (密级) lookups for forms and attachments. Security-level
 * lists come from the APP out facade for the current session user through getSecList. When that
 * facade returns null, the form endpoints and the level check fall back to the fixed SecConstants
 * arrays. savefileSec checks a requested level against that same list before writing it to an
 * attachment.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.common.facade.GeneralAttachmentFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.CommonControllerTools;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.other.SecConstants;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.web.tools.WebHomeFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/** 
 * @ClassName: CommonController 
 * @Description: 公共请求
 */
@Controller
@RequestMapping("/wood/common")
public class CommonController {
	private static final Logger logger = Logs.getLogger(CommonController.class) ;

	/**
	 * Fetches the bean from the static context holder on every call, so the controller keeps no
	 * facade field. The context must be set up before any request reaches these helpers.
	 */
	private GeneralAttachmentFacade getGeneralAttachmentFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(GeneralAttachmentFacade.class) ;
	}
	
	private APPOutFacade getAPPOutFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(APPOutFacade.class) ;
	}
	
	@RequestMapping("/users/valid")
	private String getValid(){
		return "" ;
	}
	
	@RequestMapping("/users/excuseMe")
	private ModelAndView excuseMe() throws Exception{
		ModelAndView mav = new ModelAndView("validUsers/excuseMe") ;
		// 查询出所有已注册的服务
		List<APPOut> apps = null ;
		// A failure to fetch the apps is logged and swallowed, so the page still renders and
		// CommonControllerTools receives a null list.
		try {
			apps = WoodFacadeUtil.getAPPOutFacade().selectAllApps();
		} catch (Exception e) {
			logger.error("获取部署应用信息错误：", e);
		}
		CommonControllerTools.excuseMeAddObject4Mav(mav, apps);
		return mav ;
	}
	
	
	@RequestMapping(value="/upload/license",method=RequestMethod.POST)
	private String uploadLicenseFile(@RequestParam("licenseFile")MultipartFile licenseFile 
			,HttpServletResponse res){
		// The default target is the excuseMe page. The branches below either replace it with the
		// login redirect or append a msg flag to it.
		StringBuilder go2Url = new StringBuilder("redirect:") ;
		go2Url.append("/wood/common/users/excuseMe") ;
		String fileName = licenseFile.getOriginalFilename() ;
		// Only the client-supplied name's ending is checked, and the check is case-sensitive:
		// "a.lic" passes, while "a.LIC" or a null name gives msg=notLic.
		if(fileName != null && fileName.endsWith(".lic")){
			// The upload is always stored as license.lic in the conf folder under the Catalina
			// home, whatever its original name.
			File targetFile = new File(WebHomeFileUtils.getFolder2CatalinaHome("conf"),"license.lic") ;
			// The old file is removed first so that transferTo writes a fresh one. The result of
			// delete is not checked.
			if(targetFile.exists())
				targetFile.delete() ;
			try {
				licenseFile.transferTo(targetFile);
				// The result of takeEffect chooses the redirect: true goes to the login page and
				// false appends msg=errorLic. A null result would throw on unboxing, and the catch
				// below handles it.
				Boolean isOk = CommonControllerTools.takeEffect() ;
				if(isOk){
					go2Url = new StringBuilder("redirect:/framework/go2Login") ;
				}else{
					go2Url.append("?msg=errorLic") ;// 证书存在，但无法生效
				}
			} catch (Exception e) {
				// Any failure in the transfer or the activation ends with msg=errorLic. If the
				// transfer already succeeded, the new file stays in place.
				go2Url.append("?msg=errorLic") ;// 证书存在，但转存错误
				e.printStackTrace() ;
			}
		}else{
			go2Url.append("?msg=notLic") ;// 证书不存在
		}
		return go2Url.toString();
	}
	
	/**
	 * 
	 * @Title: tryConnect 
	 * @Description: 用于测试连接是否畅通
	 * @return
	 * @return: Map<String,String>
	 */
	@RequestMapping(value="/try/connect")
	@ResponseBody
	private Map<String, String> tryConnect(){
		// This fixed payload {"tryConnectIsOk":"ok"} lets a client confirm that the controller is
		// reachable.
		Map<String, String> retMsg = new HashMap<String, String>() ;
		retMsg.put("tryConnectIsOk", "ok") ;
		return retMsg ;
	}
	
	/**
	 * 
	 * @Title: myHostInfo 
	 * @Description: 主机信息，当前不返回任何内容
	 * @return Map<String,String>
	 */
	@RequestMapping("/host/infos")
	@ResponseBody
	private Map<String, String> myHostInfo(){
		return null;
	}
	
	/**
	 * @param userid 取的是那些用户对应的密级
	 * @return
	 */
	private List<Map<String, String>> getSecList(String userid,String valueField,String textField) {
		// The result stays null only when the facade returns null, and callers read that as "use
		// the defaults". An empty facade list gives an empty non-null list, so no defaults are
		// used.
		List<Map<String, String>> seclist = null;
		List<DataSec> dataSecs = getAPPOutFacade().getSomeSecNamesById(userid);
		if (dataSecs != null) {
			seclist = new ArrayList<Map<String, String>>();
			for (DataSec datasec : dataSecs) {
				// Null entries are skipped. Each map holds two keys chosen by the caller, for
				// example {"id": secId, "text": secNamedata}.
				if (datasec != null) {
					Map<String, String> m = new HashMap<String, String>();
					m.put(valueField, datasec.getSecId());
					m.put(textField, datasec.getSecNamedata());
					seclist.add(m);
				}
			}
		}
		return seclist;
	}
	
	/**
	 * 
	 * @Title: formsecs 
	 * @Description: html当前list展示密级的list
	 * @param request
	 * @return
	 * @return: List<Map<String,String>>
	 */
	@RequestMapping("/formsecs")
	@ResponseBody
	private List<Map<String, String>> formsecs(HttpServletRequest request) {
		String textField = request.getParameter("textfield");
		String valueField = request.getParameter("valuefield");
		// Missing or empty parameters fall back to "id" and "text". For example, ?textfield=name
		// gives maps keyed by id and name.
		valueField = valueField != null && !"".equals(valueField) ? valueField : "id";
		textField = textField != null && !"".equals(textField) ? textField : "text";
		String userid = SessionUtil.getCurrSessUser().getUserID();
		List<Map<String, String>> seclist = getSecList(userid, valueField, textField);
		if (seclist == null) {
			seclist = new ArrayList<Map<String, String>>();
			// SEC_VALUES and SEC_SHOWS are read in pairs by index, so SEC_SHOWS must be at least
			// as long as SEC_VALUES.
			String[] secs = SecConstants.SEC_VALUES;
			String[] secShows = SecConstants.SEC_SHOWS;
			for (int i =0; i < secs.length; i++) {
				Map<String, String> secmap = new HashMap<String, String>();
				secmap.put(valueField, secs[i]);
				secmap.put(textField, secShows[i]);
				
				seclist.add(secmap);
			}
		}
		return seclist ;
	}
	
	/**
	 * 
	 * @Title: filesecs 
	 * @Description: 给表格用的文件密级列表
	 * @param request
	 * @return
	 * @return: List<Map<String,String>>
	 */
	@RequestMapping("/filesecs")
	@ResponseBody
	private List<Map<String, String>> filesecs(HttpServletRequest request){
		String textField = request.getParameter("textfield");
		String valueField = request.getParameter("valuefield");
		valueField = valueField != null && !"".equals(valueField) ? valueField : "id";
		textField = textField != null && !"".equals(textField) ? textField : "text";
		// 获取当前列的密级
		String formsec = request.getParameter("formsec");
		// Both branches build the same list for the session user. The value of formsec only
		// chooses the branch, and formsecs re-reads the field parameters from the request.
		if(formsec != null && !"".equals(formsec)){
			// 获取当前登录用户的密级列表
			String userid = SessionUtil.getCurrSessUser().getUserID();
			List<Map<String, String>> seclist = getSecList(userid, valueField, textField);
			if (seclist == null) {
				seclist = new ArrayList<Map<String, String>>();
				String[] secs = SecConstants.SEC_VALUES;
				String[] secShows = SecConstants.SEC_SHOWS;
				for (int i =0; i < secs.length; i++) {
					Map<String, String> secmap = new HashMap<String, String>();
					secmap.put(valueField, secs[i]);
					secmap.put(textField, secShows[i]);
					seclist.add(secmap);
				}
			}
			return seclist ;
		}else {
			return formsecs(request) ;
		}
	}
	
	/**
	 * 
	 * @Title: savefileSec 
	 * @Description: 使用kendo UI输入文件密级
	 * @param request
	 * @return
	 * @return: String
	 */
	@RequestMapping("/kendo/savefileSec")
	@ResponseBody
	private String savefileSec(HttpServletRequest request){
		String fileid = request.getParameter("fileid") ;
		String sec = request.getParameter("sec") ;
		String txt = request.getParameter("txt") ;
		String userid = SessionUtil.getCurrSessUser().getUserID() ;
		// A level missing from the user's list returns "fail" before any lookup, so it never
		// reaches the attachment.
		if(!isAllowedSec(userid, sec)){
			return "fail" ;
		}
		AttachmentEntity attachmentEntity = (AttachmentEntity) getGeneralAttachmentFacade().selectByPrimaryKey(fileid) ;
		// An unknown fileid is not treated as an error. Nothing is updated, and "success" is still
		// returned.
		if(attachmentEntity != null){
			attachmentEntity.setSec(sec) ;
			attachmentEntity.setSectitle(txt) ;
			getGeneralAttachmentFacade().updateByPrimaryKeySelective(attachmentEntity) ;
		}
		return "success" ;
	}
	
	/**
	 * Follows getSecList's null rule. If the facade returns null, any SEC_VALUES entry is allowed.
	 * Otherwise sec must equal an "id" in the user's list, so an empty list allows no level.
	 */
	private boolean isAllowedSec(String userid, String sec) {
		if (sec == null) return false;
		List<Map<String, String>> seclist = getSecList(userid, "id", "text");
		if (seclist == null) return Arrays.asList(SecConstants.SEC_VALUES).contains(sec);
		for (Map<String, String> m : seclist) {
			if (sec.equals(m.get("id"))) return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @Title: getSectitle 
	 * @Description: 获取某一等级密的“**级”文字
	 * @param request
	 * @return
	 * @return: String
	 */
	@RequestMapping("/kendo/getSectitle")
	@ResponseBody
	private String getSectitle(HttpServletRequest request){
		String sec = request.getParameter("sec") ;
		// A missing sec and an unmatched sec both return the same placeholder text.
		if(sec == null) return "无密**级" ;
		
		String userid = SessionUtil.getCurrSessUser().getUserID() ;
		// Reads the facade directly instead of calling getSecList, so there is no SecConstants
		// fallback here. The name of the first entry whose id matches is returned.
		List<DataSec> dataSecs = getAPPOutFacade().getSomeSecNamesById(userid);
		if (dataSecs != null) {
			for (DataSec datasec : dataSecs) {
				if (datasec != null && sec.equals(datasec.getSecId())) {
					return datasec.getSecNamedata() ;
				}
			}
		}
		
		return "无密**级" ;
	}
	
}
