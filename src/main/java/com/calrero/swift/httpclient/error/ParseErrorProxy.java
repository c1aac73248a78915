package com.calrero.swift.httpclient.error;

/**
 * Indicates that there was an error parsing the response.
 */
public class ParseErrorProxy extends HttpErrorProxy {
	public ParseErrorProxy() {
		super();
	}

	public ParseErrorProxy(String errorMsg,int code) {
		super(errorMsg,code);
	}

	public ParseErrorProxy(String error) {
		super(error);
	}

	/**
	 * Unlike NullParamErrorProxy, this error can carry the response, which is passed on to
	 * HttpErrorProxy.
	 */
	public ParseErrorProxy(NetworkResponseProxy response) {
		super(response);
	}
}
