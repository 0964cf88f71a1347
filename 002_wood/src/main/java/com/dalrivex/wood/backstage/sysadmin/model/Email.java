/*
 * Mailbox settings held as String fields. mc, yxlx, fjfwq, dkh, zh, mm and fxmc are stored and
 * returned unchanged. isdefault marks the default sending mailbox with "Y" or "N", and cstmid is
 * the key used when sending by key. Both are plain strings with no checks here, so any rule about
 * which values or how many defaults are allowed lives with the code that writes them.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 邮箱设置
 */
public class Email extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String mc;
	private String yxlx;
	private String fjfwq;
	private String dkh;
	private String zh;
	private String mm;
	private String fxmc;
	/** 是否为默认发件邮箱：Y/N */
	private String isdefault;
	/** 按key发送时的key */
	private String cstmid;

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getYxlx() {
		return yxlx;
	}

	public void setYxlx(String yxlx) {
		this.yxlx = yxlx;
	}

	public String getFjfwq() {
		return fjfwq;
	}

	public void setFjfwq(String fjfwq) {
		this.fjfwq = fjfwq;
	}

	public String getDkh() {
		return dkh;
	}

	public void setDkh(String dkh) {
		this.dkh = dkh;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	public String getFxmc() {
		return fxmc;
	}

	public void setFxmc(String fxmc) {
		this.fxmc = fxmc;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getCstmid() {
		return cstmid;
	}

	public void setCstmid(String cstmid) {
		this.cstmid = cstmid;
	}
}
