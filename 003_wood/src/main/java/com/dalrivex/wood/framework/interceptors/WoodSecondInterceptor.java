/*
 * Implements Spring's WebRequestInterceptor with all three callbacks empty, so each request passes
 * preHandle, postHandle and afterCompletion with its request, model and outcome unchanged.
 */
package com.dalrivex.wood.framework.interceptors;

import com.dalrivex.wood.common.system.Logs;

import org.slf4j.Logger;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

public class WoodSecondInterceptor implements  WebRequestInterceptor {
	
    @SuppressWarnings("unused")
	private static Logger logger = Logs.getLogger(WoodSecondInterceptor.class);
	

	@Override
	public void preHandle(WebRequest req) throws Exception {}

	@Override
	public void postHandle(WebRequest req, ModelMap map) throws Exception {}

	@Override
	public void afterCompletion(WebRequest req, Exception e) throws Exception {}


}
