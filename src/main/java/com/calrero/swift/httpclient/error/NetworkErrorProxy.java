/*
 * A network-level failure error whose four constructors each pass their message, code or response
 * to HttpErrorProxy unchanged.
 */
package com.calrero.swift.httpclient.error;

public class NetworkErrorProxy extends HttpErrorProxy {

	public NetworkErrorProxy() {
		super();
	}
	public NetworkErrorProxy(String errorMsg) {
		super(errorMsg);
	}
	public NetworkErrorProxy(String errorMsg,int code) {
		super(errorMsg,code);
	}
	public NetworkErrorProxy(NetworkResponseProxy response) {
		super(response);
	}
}
