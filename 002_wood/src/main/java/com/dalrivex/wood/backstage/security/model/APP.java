/*
 * Holds one connected application: a key, a display name, a host name and a port. The port is a
 * String, so any numeric check or conversion happens wherever the value is read. The id type comes
 * from BasicEntity<String>.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 接入应用
 */
public class APP extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String appkey;
	private String appname;
	private String hostname;
	private String appport;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getAppport() {
		return appport;
	}

	public void setAppport(String appport) {
		this.appport = appport;
	}
}
