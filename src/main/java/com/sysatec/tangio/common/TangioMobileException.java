/*
 * Unchecked exception that carries an integer code along with its message and cause. The code is
 * fixed at construction, and ExceptionMessageTranslator shows it in its generic message.
 */
package com.sysatec.tangio.common;

/**
 * Extension of RuntimeException class used by the Tangio Mobile application.
 */
public class TangioMobileException extends RuntimeException {
	public static final int RUNTIME_ERROR=1001;
	public static final int CONFIGURATION_ERROR=1002;
	public static final int DATABASE_ERROR=1003;
	
	private static final long serialVersionUID = 214233339109861811L;
	
	private final int code;
	
	public TangioMobileException(String message, int code, Throwable throwable) {
		super(message, throwable);
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
