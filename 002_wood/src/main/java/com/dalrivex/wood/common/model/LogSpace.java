/*
 * Snapshot of log-table usage: record count, space in bytes and the time of the earliest log.
 * Unlike the other models, it only implements Serializable, so it has no BasicEntity id, and every
 * field is boxed and may be null.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 日志表空间使用情况
 */
public class LogSpace implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 日志记录数 */
	private Long records;
	/** 日志表占用空间（字节） */
	private Long space;
	/** 最早一条日志的时间 */
	private Date firsttime;

	public Long getRecords() {
		return records;
	}

	public void setRecords(Long records) {
		this.records = records;
	}

	public Long getSpace() {
		return space;
	}

	public void setSpace(Long space) {
		this.space = space;
	}

	public Date getFirsttime() {
		return firsttime;
	}

	public void setFirsttime(Date firsttime) {
		this.firsttime = firsttime;
	}
}
