/*
 * Serves page frames and menu data under /main. The generic page handler stores the application
 * title and a changePWD flag as request attributes, adds LayUI menus to the model and resolves a
 * view under main/. The menu endpoints ask the application facade for the current session user's
 * permitted resources in KendoUI, EasyUI or LayUI form. Fixed handlers return the index views for
 * the administrator roles and the welcome page.
 */
package com.dalrivex.wood.framework.auth.controller;

import com.alibaba.fastjson.JSON;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.func.model.FuncResPermissionExt;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;
import com.dalrivex.wood.func.model.FuncResPermissionQuery;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 主控制器，负责加载各个系统基本页面外框，如：管理员系统main/sysadmin_index, main/secadmin_index, main/auditadmin_index
 * </pre>
 */
@Controller
@RequestMapping(value = "/main")
public class MainController {
	private static Logger logger = Logs.getLogger(MainController.class);
	/**
	 * Description: 加载主页面，页面名为空或含有"/"时使用index
	 * 
	 * @param indexPage
	 * @param changePWD
	 * @param model
	 * @return String
	 */
	@RequestMapping("/{indexPage}")
	public String main(@PathVariable(name = "indexPage") String indexPage,String changePWD, ModelMap model) {
		MyTools.putAttr2MainIndexPage(changePWD);
		// A blank name or one containing "/" falls back to "index", so only a single view name
		// under main/ can be chosen; "sysadmin_index", for example, resolves to
		// "main/sysadmin_index".
		indexPage = StringUtils.isNotBlank(indexPage) && indexPage.indexOf("/") == -1 ? indexPage : "index";
		// Passes a null resource code together with the request's context path.
		model.addAttribute("layUIMenus", MyTools.getLayUIMenus(null, RequestContext.getContextPath()));
		return "main/" + indexPage;
	}

	@RequestMapping(value = "/kendoui/menus/{resCode}")
	@ResponseBody
	public List<FuncResPermissionExt> getKendoUISystemMenus(
			@PathVariable(value = "resCode", required = false) String resCode) {
		// Stays null, and is returned as null, when the application facade is unavailable.
		List<FuncResPermissionExt> frpes = null;
		if (WoodFacadeUtil.getAPPOutFacade() != null){
			CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
			// Logs only whether a session user exists, not its content; the facade call then
			// fetches the session user again.
			if(currSessUser==null){
				logger.info("获取当前会话用户菜单，当前会话用户信息为：null");
			}else{
				logger.info("获取当前会话用户菜单，当前会话用户信息为：非空");
			}
			frpes = WoodFacadeUtil.getAPPOutFacade().getLoginResPermission(SessionUtil.getCurrSessUser(), resCode);
		}
		return frpes;
	}

	@RequestMapping(value = "/easyui/menus/{resCode}")
	@ResponseBody
	public List<FuncResPermissionQuery> getEasyUISystemMenus(
			@PathVariable(value = "resCode", required = false) String resCode) {
		List<FuncResPermissionQuery> frpqs = null;
		if (WoodFacadeUtil.getAPPOutFacade() != null){
			frpqs = WoodFacadeUtil.getAPPOutFacade().getLoginResPermissionQuery(SessionUtil.getCurrSessUser(), resCode);
		}
		return frpqs;
	}

	@RequestMapping(value = "/layui/menus/{resCode}")
	@ResponseBody
	public String getLayUISystemMenus(
			@PathVariable(value = "resCode", required = false) String resCode,
			HttpServletRequest request) {
		// Unlike the KendoUI and EasyUI endpoints, this one returns JSON text, and "[]" rather
		// than null when the facade is unavailable, because MyTools starts from an empty list.
		return JSON.toJSONString(MyTools
				.getLayUIMenus(resCode, request.getContextPath()));
	}

	/**
	 *
	 * <pre>
	 * 获取系统管理员首页
	 * restUrl: [rootPath]/main/sysadmin/index
	 * </pre>
	 * @return String
	 */
	@RequestMapping(value = "/sysadmin/index")
	public String sysadminMain() {
		logger.debug("request sysadmin main page!");
		return "main/sysadmin_index";
	}

	/**
	 * 
	 * <pre>
	 * 获取安全管理员首页
	 * restUrl: [rootPath]/main/secadmin/index
	 * </pre>
	 *
	 */
	@RequestMapping(value = "/secadmin/index")
	public String secadminMain() {
		logger.debug("request secadmin main page!");
		return "main/secadmin_index";
	}

	/**
	 * 
	 * <pre>
	 * 获取审计管理员首页
	 * restUrl: [rootPath]/main/auditadmin/index
	 * </pre>
	 *
	 */
	@RequestMapping(value = "/auditadmin/index")
	public String auditadminMain() {
		logger.debug("request auditadmin main page!");
		return "main/auditadmin_index";
	}
	
	
	@RequestMapping(value = "/admin/index")
	public String adminMain() {
		logger.debug("request admin main page!");
		return "main/admin_index";
	}
	

	@RequestMapping(value = "/welcome")
	public String welcome(){
		return "main/welcome";
	}

	/**
	 * Helpers shared by main and the LayUI menu endpoint.
	 */
	private static class MyTools {
		private static void putAttr2MainIndexPage(String changePWD) {
			// The title comes from the qms.app.title key of the ALL_PROPERTIES set; changePWD is
			// stored as given, including null when the request omits it.
			RequestContext.getRequest().setAttribute("appTitle", PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.app.title"));
			RequestContext.getRequest().setAttribute("changePWD", changePWD);
		}

		private static List<FuncResPermissionLayUI> getLayUIMenus(
				String resCode, String ctxPath) {
			List<FuncResPermissionLayUI> frpqs = new ArrayList<FuncResPermissionLayUI>();
			if (WoodFacadeUtil.getAPPOutFacade() != null){
				frpqs = WoodFacadeUtil.getAPPOutFacade()
						.getLoginResPermissionLayUI(
								SessionUtil.getCurrSessUser(), resCode, ctxPath);
			}

			return frpqs;
		}
	}
}
