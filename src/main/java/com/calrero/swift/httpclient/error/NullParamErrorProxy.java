package com.calrero.swift.httpclient.error;

/**
 * Error indicating a null request parameter.
 */
public class NullParamErrorProxy extends HttpErrorProxy {

	public NullParamErrorProxy() {
		super();
	}

	/**
	 * The message and code go unchanged to HttpErrorProxy, and no response form exists.
	 */
	public NullParamErrorProxy(String errorMsg,int code) {
		super(errorMsg,code);
	}
}
