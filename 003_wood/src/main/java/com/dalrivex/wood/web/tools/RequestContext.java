/*
 * Gives static access to the servlet request and session that Spring's RequestContextHolder has
 * bound to the current thread, plus values read from them such as paths, server data and the
 * client address. Every request-derived helper goes through getRequest. getRequest and getSession
 * return null on a thread with no bound request, while the other getters dereference the request
 * directly and so throw NullPointerException there. Labels from wood.properties are loaded once,
 * when the class initialises, and are shared by all threads.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.common.system.Logs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前线程的请求上下文（由DispatcherServlet / RequestContextFilter绑定）
 */
public class RequestContext {

	private static final Logger logger = Logs.getLogger(RequestContext.class);

	/** wood.properties中的多语言标签 */
	private static final Properties WOOD_PROPS = loadWoodProps();

	private RequestContext() {
	}

	/**
	 * Reads wood.properties from the classpath as UTF-8 so non-ASCII labels load intact. A missing
	 * file, or a read error that is logged, leaves the Properties empty, so later lookups return
	 * null instead of class initialisation failing.
	 */
	private static Properties loadWoodProps() {
		Properties props = new Properties();
		try (InputStream in = RequestContext.class.getClassLoader().getResourceAsStream("wood.properties")) {
			if (in != null) {
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			logger.error("读取wood.properties异常", e);
		}
		return props;
	}

	/**
	 * @return 当前请求，线程未绑定请求时返回null
	 */
	public static HttpServletRequest getRequest() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		// The instanceof test also rejects null, so a thread without bound attributes falls
		// through to null.
		if (attrs instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attrs).getRequest();
		}
		return null;
	}

	public static HttpSession getSession() {
		// Passing true makes the container start a new session when the request has none.
		return getSession(true);
	}

	public static HttpSession getSession(boolean create) {
		HttpServletRequest request = getRequest();
		return request == null ? null : request.getSession(create);
	}

	public static String getContextPath() {
		return getRequest().getContextPath();
	}

	/**
	 * @return 去掉应用上下文的请求路径，如/main/index
	 */
	public static String getRequestPath() {
		HttpServletRequest request = getRequest();
		// Example: the URI /wood-web/main/index with context path /wood-web gives /main/index;
		// under the root context "" the whole URI is returned.
		return request.getRequestURI().substring(request.getContextPath().length());
	}

	public static String getServerName() {
		return getRequest().getServerName();
	}

	public static int getServerPort() {
		return getRequest().getServerPort();
	}

	public static String getServerScheme() {
		return getRequest().getScheme();
	}

	/**
	 * @return web应用在磁盘上的根路径
	 */
	public static String getServerRootPath() {
		// getRealPath returns null when the container cannot map the path onto the file system,
		// such as an application served from an unexpanded archive.
		return getRequest().getServletContext().getRealPath("/");
	}

	/**
	 * @return 客户端IP，经代理时取X-Forwarded-For中的第一个地址
	 */
	public static String getClientIP() {
		HttpServletRequest request = getRequest();
		String ip = request.getHeader("X-Forwarded-For");
		// A blank or "unknown" header falls back to the socket's remote address. For a header that
		// lists several comma-separated addresses, only the first one is returned, trimmed.
		if (ip != null && !"".equals(ip.trim()) && !"unknown".equalsIgnoreCase(ip.trim())) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public static String getRemoteAddress() {
		return getRequest().getRemoteAddr();
	}

	/**
	 * @return 客户端MAC地址，仅客户端为本机网卡时可知，否则为""
	 */
	public static String getMACAddress() throws IOException {
		NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(getRemoteAddress()));
		byte[] mac = ni == null ? null : ni.getHardwareAddress();
		if (mac == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			// Each byte prints as two uppercase hex digits, with negative bytes shown unsigned,
			// joined by dashes; a six-byte address gives 17 characters.
			sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i]));
		}
		return sb.toString();
	}

	/**
	 * @return 应用标识，即去掉开头"/"的上下文路径，如wood-web
	 */
	public static String getWebKey() {
		String ctx = getContextPath();
		// Example: "/wood-web" gives "wood-web", and the root context "" stays "".
		return ctx.startsWith("/") ? ctx.substring(1) : ctx;
	}

	/**
	 * @param key wood.properties中的键
	 * @return 标签，不存在时为null
	 */
	public static String getWoodPropByKey(String key) {
		// A null key returns null up front, because Properties.getProperty(null) would throw
		// NullPointerException.
		return key == null ? null : WOOD_PROPS.getProperty(key);
	}
}
