/*
 * Common abstract supertype of GsonFactory and JackJsonFactory; it declares no members.
 */
package com.calrero.swift.httpclient.bean.request;

public abstract class JsonFactory {

}
