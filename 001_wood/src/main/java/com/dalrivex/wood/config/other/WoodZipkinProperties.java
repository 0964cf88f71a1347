/*
 * Plain holder for tracing-client settings: the endpoint spans are sent to, connect and read
 * timeouts in milliseconds, and this service's name. Nothing has a default, so unbound timeouts
 * stay 0 and unbound strings stay null.
 */
package com.dalrivex.wood.config.other;

/**
 * zipkin配置属性（由Spring配置文件注入）
 */
public class WoodZipkinProperties {
	/** zipkin服务地址，如 http://127.0.0.1:9411/api/v2/spans */
	private String url;
	/** 连接超时（毫秒） */
	private long connectTimeout;
	/** 读取超时（毫秒） */
	private long readTimeout;
	/** 本服务名称 */
	private String serviceName;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(long connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public long getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(long readTimeout) {
		this.readTimeout = readTimeout;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
