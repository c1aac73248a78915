/*
 * Carries a url and a success flag, both set by the constructor.
 */
package com.calrero.apply.event;

public class FenQiLeResultEvent {
	public String url;
	public boolean succee;

	public FenQiLeResultEvent(String url, boolean succee) {
		super();
		this.url = url;
		this.succee = succee;
	}

}
