/*
 * Checked exception type that carries an optional detail message.
 */
package com.dalrivex.wood.fastdfs.common;

public class MyException extends Exception {

	public MyException() {
		super();
	}

	public MyException(String message) {
		super(message);
	}
}
