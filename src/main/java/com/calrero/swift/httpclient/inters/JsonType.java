package com.calrero.swift.httpclient.inters;

/**
 * JSON library used to parse answers.
 */
public enum JsonType {
    Gson, JackJson
}
