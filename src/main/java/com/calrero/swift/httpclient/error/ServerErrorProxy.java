/*
 * A server-side failure error whose three constructors pass a response, a message or nothing to
 * HttpErrorProxy.
 */
package com.calrero.swift.httpclient.error;

public class ServerErrorProxy extends HttpErrorProxy {

	public ServerErrorProxy(final NetworkResponseProxy response) {
		super(response);
	}

	public ServerErrorProxy(String errorMsg) {
		super(errorMsg);
	}

	public ServerErrorProxy() {
		super();
	}
}
