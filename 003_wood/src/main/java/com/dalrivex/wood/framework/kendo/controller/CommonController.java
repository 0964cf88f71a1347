/*
 * Serves two Kendo helper views. getWindowPage normalises a page URL so it starts with the web
 * context. It then turns a JSON array of button descriptors into escaped HTML button markup whose
 * click handlers act on an iframe named data_iframe. The view receives the URL, the footer flag
 * and either that markup or the unchanged input. myConfig hands the current session user's id to
 * its view.
 */
package com.dalrivex.wood.framework.kendo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;

/**
 * 公共方法处理器.
 */
@Controller("com.dalrivex.wood.framework.kendo.controller.CommonController")
@RequestMapping("/wood/kendo/extcomponent/common")
public class CommonController {

	/**
	 * 获取Window弹出框页面.
	 * @param purl 连接地址
	 * @param isHandleUrl 是否修正 url，不带上下文加上上下文，"true" / "false"
	 * @param displayFooterButtons 是否显示底部按钮，"true" / "false"
	 * @param customerButtons 自定义底部按钮，JSON 格式
	 * @return 公共 Window 页面试图
	 */
	@RequestMapping(value = "/getWindowPage", method = RequestMethod.GET)
	public ModelAndView getWindowPage(
			// 连接地址
			@RequestParam(name = "purl", required = false, defaultValue = "") String purl,
			// 是否修正url，不带上下文加上上下文
			@RequestParam(name = "isHandleUrl", required = false, defaultValue = "true") String isHandleUrl,
			// 是否显示底部按钮
			@RequestParam(name = "displayFooterButtons", required = false, defaultValue = "true") String displayFooterButtons,
			// 自定义底部按钮 JSON 格式，默认显示保存按钮
			// [{id : "qSaveButton", class:"k-button btn-primary", text：“保存”}]
			@RequestParam(name = "customerButtons", required = false, defaultValue = "") String customerButtons) {

		// 获取页面试图
		ModelAndView mov = new ModelAndView("kendo/windowpage");
		// 获取 webKey
		String webKey = RequestContext.getWebKey();

		// 如果修正url
		Boolean isHandlePUrl = Boolean.valueOf(isHandleUrl);
		// Boolean.valueOf is true only for "true" ignoring case, so any other value leaves purl
		// untouched. Example: purl "a/list.do" with web key "wood" becomes "/a/list.do" and then
		// "/wood/a/list.do"; an already prefixed URL is kept as is.
		if (isHandlePUrl) {
			// 如果不是"/"开头加上斜杠
			if (!purl.startsWith("/")) {
				purl = "/" + purl;
			}
			// 如果不是"/webKey"开头加上上下文
			if (!purl.startsWith("/" + webKey)) {
				purl = "/" + webKey + purl;
			}
		}
		// url
		mov.addObject("purl", purl);

		// 是否显示底部按钮
		mov.addObject("displayFooterButtons", Boolean.valueOf(displayFooterButtons));
		
		// When buttons are hidden, customerButtons reaches the view exactly as sent, possibly
		// empty. Otherwise an empty value is replaced by a single default save button.
		if (Boolean.valueOf(displayFooterButtons)) {
			// 如果按钮名称为空则设置默认保存按钮
			if (null == customerButtons || customerButtons.isEmpty()) {
				customerButtons = "[{id : \"qSaveButton\", class:\"k-button btn-primary\", text: \"保存\"}]";
			}

			// 自定义底部按钮，JSON 数组
			JSONArray jsonArray = JSON.parseArray(customerButtons);

			// JSON数据不为空
			if (null != jsonArray) {
				StringBuilder sbTemp = new StringBuilder();
				for (int i = 0; i < jsonArray.size(); i++) {
					// 获取 JSON 对象
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					// Attributes are written in the iteration order of the parsed object's inner
					// map. The button text is emitted only after every key has been seen.
					Map<String, Object> map = jsonObj.getInnerMap();
					Set<String> keySet = map.keySet();
					Iterator<String> iterator = keySet.iterator();

					sbTemp.append("<button ");

					String text = "";
					while (iterator.hasNext()) {
						String key = iterator.next();

						String value = jsonObj.getString(key);

						// The id "qSaveButton" is replaced by an onclick that submits the first
						// form in data_iframe, so no id attribute is written for it. Any other id
						// falls through to the generic attribute branch.
						if ("text".equals(key)) {
							 //<botton>标签内不必加text属性
							 text = HtmlUtils.htmlEscape(String.valueOf(value));
						} else if ("id".equals(key) && "qSaveButton".equals(value)) {
							// 如果是保存按钮
							//id属性直接改为onclick
							sbTemp.append("onclick");
							sbTemp.append("=");
							sbTemp.append("\"$(window.frames['data_iframe'].document).find('form').submit()\"");
							sbTemp.append(" ");
						} else if ("clickjs".equals(key)) {
							// 如果改元素执行的是函数
							sbTemp.append("onclick");
							sbTemp.append("=");
							// 如果函数已带括号，直接调用；否则补上括号
							if (value.contains("(")) {
								sbTemp.append("\"$('iframe[name=data_iframe]')[0].contentWindow.").append(HtmlUtils.htmlEscape(value))
										.append("\"");
							} else {
								sbTemp.append("\"$('iframe[name=data_iframe]')[0].contentWindow.").append(HtmlUtils.htmlEscape(value))
										.append("()\"");
							}
							sbTemp.append(" ");
						} else if (key.matches("[A-Za-z][\\w-]*")) {
							// 属性名只取合法的名称，属性值转义后输出
							sbTemp.append(key);
							sbTemp.append("=");
							sbTemp.append("\"").append(HtmlUtils.htmlEscape(String.valueOf(value))).append("\"");
							sbTemp.append(" ");
						}
					}
					sbTemp.append(">");
					sbTemp.append(text);
					sbTemp.append("</button>");
				}
				customerButtons = sbTemp.toString();
			}
		}
		// 自定义底部按钮
		mov.addObject("customerButtons", customerButtons);
		return mov;

	}
	
	@RequestMapping(value="/myConfig")
	public ModelAndView myConfig(){
		ModelAndView mav = new ModelAndView("kendo/myconfig");
		// Requires a logged-in session user, because the result of getCurrSessUser() is
		// dereferenced directly.
		mav.addObject("userid", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}
	
	

}
