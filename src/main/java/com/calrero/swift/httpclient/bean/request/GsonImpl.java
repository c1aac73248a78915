/*
 * Gson-backed JsonInter that turns a JSON string into an instance of the given class.
 */
package com.calrero.swift.httpclient.bean.request;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class GsonImpl<T> extends BaseJson implements JsonInter {

	Gson gson =  new Gson();

	@Override
	public <T> T strToObj(String str,
			Class<T> cls) throws Exception {

		// While gson is non-null the instanceof test passes, so parsing goes through the
		// instrumentation wrapper.
		return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, str, cls) : gson.fromJson(str, cls);
	}

}
