/*
 * Volley request that parses a JSON response into a BaseResult subclass and delivers it to a
 * listener, using the parser chosen by the given JsonType. parseNetworkResponse decodes the body
 * and finishes timing through setNetReqOver. It then parses, attaches the response headers and
 * logs the server flag through setServerOk before returning success with cache headers.
 */
package com.calrero.swift.httpclient.bean.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;

public class JsonRequest<T> extends BaseRequest<T> {

	private long time = 0;

	private  Class<T> mClass;

	private final Response.Listener<T> mListener;
	private JsonType currentJsonType = BaseHttpClient.getJsonType();
	private JsonInter jsonInter;


	public JsonRequest(int method, String url,Class<T> cls, Response.Listener<T> listener,
			Response.ErrorListener errorListener,JsonType jsonType) {
		super(method, url, errorListener);

		mClass=cls;
		mListener = listener;
		currentJsonType=jsonType;
		// Replaces the default parser type from the field initializer with the one passed in.
		jsonInter=	BaseJson.createJsonInter(currentJsonType);
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonData = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			setNetReqOver(response);
			if (BaseHttpClient.isOpenRequestTime()) {
				Log.i("requestTime", this.getUrl() + ":::" + jsonData.length() + ":::" + jsonData);
			}
			// mClass must be a BaseResult subtype, or the cast throws. Any parse failure becomes a
			// ParseError with no network response. If the request was not logged yet, deliverError
			// then logs it with duration 0.
			BaseResult parsedGSON= (BaseResult) jsonInter.strToObj(jsonData, mClass);
			parsedGSON.responseHeader = response.headers;
			setServerOk(parsedGSON);

			return Response.success((T)parsedGSON,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
