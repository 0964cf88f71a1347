/*
 * Returns the HttpServletResponse that Spring's RequestContextHolder has bound to the current
 * thread; it is the response counterpart of RequestContext.getRequest.
 */
package com.dalrivex.wood.web.tools;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前线程的响应（由DispatcherServlet / RequestContextFilter绑定）
 */
public class ResponseContext {

	private ResponseContext() {
	}

	/**
	 * @return 当前响应，线程未绑定时返回null
	 */
	public static HttpServletResponse getResponse() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		// ServletRequestAttributes.getResponse can itself be null when the attributes were bound
		// without a response.
		if (attrs instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attrs).getResponse();
		}
		return null;
	}
}
