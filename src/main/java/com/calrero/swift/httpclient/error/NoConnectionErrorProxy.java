package com.calrero.swift.httpclient.error;

/**
 * Indicates that there was no connection detected during the request.
 */
public class NoConnectionErrorProxy extends NetworkErrorProxy {

	public NoConnectionErrorProxy() {
		super();
	}
	/**
	 * Only the empty and message-plus-code forms exist here, with no response constructor.
	 */
	public NoConnectionErrorProxy(String errorMsg,int code) {
		super(errorMsg,code);
	}
}
