/*
 * Prints the text stored under key in the Spring Properties bean WOODKENDO_PAGEFIELD_PROPERTIES.
 * It falls back to WOODKENDO_PAGEFIELD_DEFAULT_PROPERTIES when the first bean is empty, lacks the
 * key or cannot be read. If neither has the key nothing is printed, and a null or empty key prints
 * an empty string. Lookup failures are only logged as warnings.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;

public class OutPropTag extends SimpleTagSupport {

	private Logger logger = Logs.getLogger(OutPropTag.class);

	private String key;

	private String locale;// 未处理，暂时默认

	// jsp执行体
	public void doTag() throws IOException {

		JspContext jspContext = this.getJspContext();

		JspWriter out = jspContext.getOut();Properties prop;

		if (null != locale && !locale.isEmpty()) {
			locale = "-" + locale;
		} else {
			locale = "";
		}

		if (null != key && !key.isEmpty()) {
			try {
				prop=(Properties) ApplicationContextHolder.getApplicationContext().getBean(
						"WOODKENDO_PAGEFIELD_PROPERTIES");
				// If the default bean cannot be fetched, prop still holds the first bean, so the
				// check below returns without output.
				if(prop.size()==0 || null==prop.getProperty(key)){
					try {
						prop=(Properties) ApplicationContextHolder.getApplicationContext().getBean(
								"WOODKENDO_PAGEFIELD_DEFAULT_PROPERTIES");
				    } catch (Exception e) {
					   logger.warn("读取属性文件发生异常，spring bean:WOODKENDO_PAGEFIELD_DEFAULT_PROPERTIES");
				    }
				}
				
				if(prop.size()==0 || null==prop.getProperty(key)){
					return;
				}
				out.print(prop.getProperty(key));
			} catch (Exception e) {
				// Any exception in the first lookup, including a failed cast to Properties, leads
				// to a retry with the default bean alone.
				logger.warn("读取属性文件发生异常，spring bean:WOODKENDO_PAGEFIELD_PROPERTIES");
				
				try {
				    prop=(Properties) ApplicationContextHolder.getApplicationContext().getBean(
						"WOODKENDO_PAGEFIELD_DEFAULT_PROPERTIES");
				if(prop.size()==0 || null==prop.getProperty(key)){
					return;
				}
				out.print(prop.getProperty(key));
				} catch (Exception e1) {
				   logger.warn("读取属性文件发生异常，spring bean:WOODKENDO_PAGEFIELD_DEFAULT_PROPERTIES");
				}
			}
		} else {
			out.print("");
		}
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

}
