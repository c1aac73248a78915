package com.calrero.swift.httpclient.bean.request;

import com.calrero.swift.httpclient.inters.JsonType;

/**
 * Base of the JSON parsers; createJsonInter picks the parser for a JSON type.
 */
public abstract class BaseJson {

    public static JsonInter createJsonInter(JsonType type) {
        if (type == JsonType.JackJson) {
            return JackJsonFactory.getInstance().createJson();
        }
        return GsonFactory.getInstance().createJson();
    }
}
