/*
 * Checked application exception that carries a message, a cause, or both, passing each straight to
 * Exception.
 */
package com.dalrivex.wood.common.system;

/**
 * 系统异常
 */
public class WoodException extends Exception {
	private static final long serialVersionUID = -8958525659726938939L;

	public WoodException(String message) {
		super(message);
	}
	
	public WoodException(String message,Throwable cause){
		super(message,cause);
	}
	
	public WoodException(Throwable cause){
		super(cause);
	}
	
}
