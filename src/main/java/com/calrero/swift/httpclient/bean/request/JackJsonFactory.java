/*
 * Lazily created singleton, held in a nested class, whose createJson returns a new Jackson-backed
 * parser on every call.
 */
package com.calrero.swift.httpclient.bean.request;

public class JackJsonFactory extends JsonFactory {

	private JackJsonFactory () {}
	public static JackJsonFactory getInstance() {
		return JackJsonHandler.jackJsonFactory;
	}
	public JsonInter createJson() {
		return	new JackJsonImpl();
	}
	public static class JackJsonHandler {
		static JackJsonFactory jackJsonFactory = new JackJsonFactory ();
	}

}
