/*
 * One function point: funcId and funcName identify and label it, and gnzdm and fkId are further
 * String attributes. funcId is kept apart from the id inherited through BasicEntity<String>, so
 * the two can differ, and callers must know which one a lookup uses.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 功能点
 */
public class Func extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;

	private String funcId;
	private String funcName;
	private String gnzdm;
	private String fkId;

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getGnzdm() {
		return gnzdm;
	}

	public void setGnzdm(String gnzdm) {
		this.gnzdm = gnzdm;
	}

	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
}
