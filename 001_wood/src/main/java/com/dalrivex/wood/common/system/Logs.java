/*
 * Central factory that returns the SLF4J logger for the given class.
 */
package com.dalrivex.wood.common.system;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logs {
	private Logs() {
	}

	public static Logger getLogger(Class<?> clz) {
		return LoggerFactory.getLogger(clz);
	}
}
