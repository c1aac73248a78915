/*
 * Singleton factory that creates the client named by BaseHttpClient.getHttpClientEmun():
 * VolleyClient for VOLLEY, LPOKhttpClient otherwise, both built with the application context. The
 * shorter overloads pass null for any omitted result class, headers or callback.
 */
package com.calrero.swift.httpclient.inters.impl;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.okhttp.LPOKhttpClient;
import com.calrero.swift.util.LogUtils;

import java.util.Map;

/**
 * Http请求客户端工厂类，支持多个客户端
 *
 */
public class HttpClientFactory {
	private static HttpClientFactory clientfactory = new HttpClientFactory();

	private HttpClientFactory() {
	}

	/**
	 * The instance is created when the class loads, so this normally returns the existing one.
	 */
	public static HttpClientFactory getInstance() {
		if (clientfactory == null) {
			clientfactory = new HttpClientFactory();

		}
		return clientfactory;
	}

	public BaseHttpClient buildHttpClient(HttpCallback<?> calb, Class<?> clas,
			Map<String, String> headers) {
		if (BaseHttpClient.getHttpClientEmun() == HttpClientEmun.VOLLEY) {
			LogUtils.i("client type : volley");
			return new VolleyClient(SwiftApplication.getAppContext(), calb,
					clas, headers);
		} else if (BaseHttpClient.getHttpClientEmun() == HttpClientEmun.OKHTTP) {
			LogUtils.i("client type : okhttp");
			return new LPOKhttpClient(SwiftApplication.getAppContext(), calb,
					clas, headers);
		} else {
			return new LPOKhttpClient(SwiftApplication.getAppContext(), calb,
					clas, headers);
		}
	}

	public BaseHttpClient buildHttpClient(HttpCallback<?> calb, Class<?> clas) {

		return buildHttpClient(calb, clas, null);
	}

	public BaseHttpClient buildHttpClient(HttpCallback<?> calb) {

		return buildHttpClient(calb, null, null);
	}

	public BaseHttpClient buildHttpClient() {

		return buildHttpClient(null, null, null);
	}
}
