package com.calrero.swift.httpclient.error;

/**
 * Error indicating that sending the same request repeatedly.
 */
public class RepeatErrorProxy extends HttpErrorProxy {

	public RepeatErrorProxy() {
		super();
	}

	/**
	 * The message and code are forwarded unchanged, and there is no response-based constructor.
	 */
	public RepeatErrorProxy(String errorMsg,int code) {
		super(errorMsg,code);
	}
}
