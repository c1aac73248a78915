/*
 * Jackson-backed JsonInter that maps a JSON string onto the given class.
 */
package com.calrero.swift.httpclient.bean.request;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JackJsonImpl< T> extends BaseJson implements JsonInter {

	ObjectMapper op;

	public JackJsonImpl() {
		op = new ObjectMapper();
		// Unknown JSON fields are ignored instead of failing the parse, so extra server fields
		// don't break deserialization.
		op.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	@Override
	public <T> T strToObj(String str,
			Class<T> cls) throws Exception {
		return (T) op.readValue(str, cls);
	}

}
