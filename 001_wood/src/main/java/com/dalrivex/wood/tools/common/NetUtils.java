/*
 * Network checks: trySocketConnection reports whether a TCP socket to the given host and port
 * opens, and isIP tests for dotted IPv4 text whose first octet is 1 to 255.
 */
package com.dalrivex.wood.tools.common;

import java.net.InetAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络工具类，不可实例化
 */
public class NetUtils {

    private NetUtils() {
	}
	
	private static Logger logger=LoggerFactory.getLogger(NetUtils.class);
	/**
	 * 校验地址和端口
	 *@param addr addr
	 *@param port port
	 *@return true false
	 */
	public static boolean trySocketConnection(String addr,String port) {
		boolean ret=true;
		// A blank address, a blank port or a port failing isNumeric returns false with no
		// connection attempt.
		if(StringUtils.isNotBlank(addr) && StringUtils.isNotBlank(port) && StringUtils.isNumeric(port)) {
			try {
				Socket socket;
				// IP text goes straight to Socket and host names are resolved first; any error,
				// such as an unknown host or a refused connection, is logged and gives false.
				if (isIP(addr)) 
				    socket = new Socket(addr, Integer.parseInt(port));
				else 
				    socket = new Socket(InetAddress.getByName(addr), Integer.parseInt(port));
				if(socket.isConnected())
				    socket.close();
			} catch (Exception e) {
				logger.error("IP:[{}],Port:[{}],Socket Connection error:\n{}",addr,port,e);
				ret=false;
			}
		}else {
			ret=false;
		}
		return ret;
	}
	
	/**
	 * 判断是否是IP地址
	 *@param addr  addr
	 *@return true false
	 */
	public static boolean isIP(String addr) {
		boolean isIP=false;
		if(StringUtils.isNotBlank(addr)) {
			if(addr.length()<7 || addr.length()> 15) {
				return isIP;
			}
			String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
			Pattern pat = Pattern.compile(rexp);
			Matcher mat = pat.matcher(addr);
			isIP = mat.matches();
		}
		return isIP;
	}
	
}
