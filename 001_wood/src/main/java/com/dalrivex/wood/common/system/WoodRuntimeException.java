/*
 * Unchecked counterpart of WoodException, with the same three message and cause constructors
 * passing straight to RuntimeException.
 */
package com.dalrivex.wood.common.system;

/**
 * 系统异常,非检验异常（运行时异常)
 */
@SuppressWarnings("serial")
public class WoodRuntimeException extends RuntimeException {
	
	public WoodRuntimeException(String message) {
		super(message);
	}
	
	public WoodRuntimeException(String message,Throwable cause){
		super(message,cause);
	}
	
	public WoodRuntimeException(Throwable cause){
		super(cause);
	}
	
}
