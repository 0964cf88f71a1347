/*
 * Holds the Redis connection settings as a Spring bean, filled from property placeholders with
 * defaults for host, port, password and an on/off switch; WoodRedisClient reads these once when it
 * builds its connection pool.
 */
package com.dalrivex.wood.plugin.redis.model;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("woodRedisConnectInfo")
public class WoodRedisConnectInfo implements Serializable {
	
	@Value("${redis.connect.host.ip:127.0.0.1}")
	private String hostIp;
	
	@Value("${redis.connect.host.port:6379}")
	private int hostPort;
	
	/**
	 * Defaults to an empty string, which makes the client open its pool without a password.
	 */
	@Value("${redis.connect.auth.pwd:}")
	private String passWord;
	
	/**
	 * Only the exact, case-sensitive value "on" makes the client create a pool; any other value
	 * leaves every Redis call without a connection.
	 */
	@Value("${redis.connect:on}")
	private String connect;
	
	public String getHostIp() {
		return hostIp;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public int getHostPort() {
		return hostPort;
	}

	public void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}
	
}
