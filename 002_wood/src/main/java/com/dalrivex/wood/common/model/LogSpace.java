package com.dalrivex.wood.common.model;

import java.io.Serializable;

/**
 * 日志表空间使用情况
 */
public class LogSpace implements Serializable {
	private static final long serialVersionUID = 1L;
}
