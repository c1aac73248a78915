/*
 * Lazily created singleton, held in a nested class, whose createJson returns a new Gson-backed
 * parser on each call.
 */
package com.calrero.swift.httpclient.bean.request;

public class GsonFactory extends JsonFactory {

	private GsonFactory () {}
	public static GsonFactory getInstance() {
		return GsonHandler.gsonFactory;
	}
	public JsonInter createJson() {
		return new GsonImpl();
	}
	public static class GsonHandler {
		static GsonFactory gsonFactory = new GsonFactory ();
	}

}
