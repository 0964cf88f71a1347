/*
 * JumpGoal packs a uri and a web key into one encrypted goal string and unpacks it again.
 * createGoal joins uri, JumpUtils.SPLITOR and webKey and encrypts the result into goal.
 * getUriAndWebKey decrypts goal and splits it back into the two fields. Both methods change and
 * return the same instance, so build it with the pair before createGoal, or with the goal before
 * getUriAndWebKey.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.tools.common.CryptoUtil;

/**
 * 跳转目标
 * 
 *
 */
public class JumpGoal {
	private String goal;
	private String uri;
	private String webKey;
	
	private JumpGoal(){}
	public JumpGoal(String uri,String webKey){
		this();
		setUri(uri);
		setWebKey(webKey);
	}
	public JumpGoal(String goal){
		this();
		setGoal(goal);
	}
	public JumpGoal createGoal() throws WoodException{
		// Null or empty parts are rejected, since either would produce a goal that cannot be split
		// back into two values.
		if(uri ==null || webKey==null || "".equals(uri) || "".equals(webKey)){
			throw new WoodException("跳转目标创建异常！");
		}
		StringBuilder sb = new StringBuilder(uri);
		sb.append(JumpUtils.SPLITOR);
		sb.append(webKey);
		setGoal(CryptoUtil.encryptString(sb.toString()));
		return this;
	}
	public JumpGoal getUriAndWebKey() throws WoodException{
		try {
			String src = CryptoUtil.decryptString(goal);
			// String.split takes a regex, and SPLITOR has no regex metacharacters, so it matches
			// literally. A missing separator makes srcs[1] fail, and that failure is wrapped in
			// WoodException. Any parts after index 1 are ignored.
			String[] srcs = src.split(JumpUtils.SPLITOR);
			setUri(srcs[0]);
			setWebKey(srcs[1]);
			return this;
		} catch (Exception e) {
			throw new WoodException("跳转Uri、webKey获取异常！",e);
		}
	}
	public String getWebKey() {
		return webKey;
	}
	private void setWebKey(String webKey) {
		this.webKey = webKey;
	}
	public String getUri() {
		return uri;
	}
	private void setUri(String uri) {
		this.uri = uri;
	}
	public String getGoal() {
		return goal;
	}
	private void setGoal(String goal) {
		this.goal = goal;
	}
}
