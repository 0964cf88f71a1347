/*
 * Message entity that inherits whatever BasicEntity<String> declares. It adds a name, idea, reader
 * and readerCode, a viewpath, an iseffective flag and two timestamps, each behind plain accessors
 * with no checks.
 */
package com.dalrivex.wood.workflow.core.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.sql.Timestamp;

/**
 * 流程通用消息实体
 */
public class ActRuUsualMessage extends BasicEntity<String> {
	private static final long serialVersionUID = 4408212761372291356L;

	private String mesgName;
	private String idea;
	private String reader;
	private String readerCode;
	private String viewpath;
	/**
	 * A String rather than a boolean, so any value is accepted here.
	 */
	private String iseffective;
	/**
	 * The Timestamps are stored and returned by reference, so changing one after a set also
	 * changes this entity.
	 */
	private Timestamp createTime;
	private Timestamp readTime;

	public String getMesgName() {
		return mesgName;
	}

	public void setMesgName(String mesgName) {
		this.mesgName = mesgName;
	}

	public String getIdea() {
		return idea;
	}

	public void setIdea(String idea) {
		this.idea = idea;
	}

	public String getReader() {
		return reader;
	}

	public void setReader(String reader) {
		this.reader = reader;
	}

	public String getReaderCode() {
		return readerCode;
	}

	public void setReaderCode(String readerCode) {
		this.readerCode = readerCode;
	}

	public String getViewpath() {
		return viewpath;
	}

	public void setViewpath(String viewpath) {
		this.viewpath = viewpath;
	}

	public String getIseffective() {
		return iseffective;
	}

	public void setIseffective(String iseffective) {
		this.iseffective = iseffective;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public Timestamp getReadTime() {
		return readTime;
	}

	public void setReadTime(Timestamp readTime) {
		this.readTime = readTime;
	}
}
