/*
 * String-response Volley request that stores response cookies and can log each request once into
 * an attached LPAegisLogNetData record. On success, parseNetworkResponse saves cookies and then,
 * if the log module allows adding, calls setNetReqOver and setServerOk. setNetReqOver reads flag
 * and code straight from the response JSON; setServerOk hands the record on and sets isOver.
 * Failures go through deliverError, which fills the status or an error code and logs if nothing
 * was logged yet. setNetReqOver and setServerOk do not check the module themselves, so only the
 * parseNetworkResponse path applies that check.
 */
package com.calrero.swift.httpclient.bean.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.LPAegisLogNetDataUtils;
import com.calrero.swift.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseStringRequest extends StringRequest {

	/**
	 * AegisLog start，面向实现类所需属性
	 */
	// 本次请求的日志是否已记录
	private boolean isOver = false;
	private LPAegisLogNetData lpAegisLogNetData;


	public BaseStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);


	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		//处理cookie
		saveCookies(response.headers);
		// Cookies were already saved, so they are stored even when logging is off. StringRequest
		// decodes the body either way.
		if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
			return super.parseNetworkResponse(response);
		}
		setNetReqOver(response);
		setServerOk();
		return super.parseNetworkResponse(response);
	}

	/**
	 * 保存cookie
	 * @param headers
	 */
	private void saveCookies(Map<String, String> headers){
		// Null headers are skipped rather than passed to the cookie store.
		if(headers != null){
			SwiftCookieStore.getInstance().addCookies(headers);
		}
	}

	public void setNetReqOver(NetworkResponse networkResponse) {
		if (canAddLog()) {
			if (null != networkResponse) {
				String jsonData;
				// 按响应头中的字符集解码
				try {
					// Decodes with the charset taken from the response headers. If that charset is
					// unsupported, the catch falls back to the platform default charset.
					jsonData
							=
							new
									String(networkResponse.data,
									HttpHeaderParser.parseCharset(networkResponse.headers)
							);
					LogUtils.i("BaseStringRequest jsonData: " + jsonData);
				} catch (UnsupportedEncodingException e) {
					jsonData
							=
							new
									String(networkResponse.data);
				}
				try {
					// A non-JSON body or a non-numeric flag only prints a stack trace, leaving
					// serverFlag and code unset, while httpStatus below is still filled. For
					// example, a body with flag "1" and code "E2" gives serverFlag 1 and code E2.
					// A missing flag yields an empty string, which throws NumberFormatException.
					JSONObject jsonObject = new JSONObject(jsonData);
					String flag = jsonObject.optString("flag");
					lpAegisLogNetData.serverFlag
							=
							Integer.parseInt(flag);
					if (jsonObject.has("code")) {
						lpAegisLogNetData.setServerCode
								(
										jsonObject.optString("code")
								);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// 解析消息获得三个值：httpStatus、flag、code
				lpAegisLogNetData.httpStatus
						=
						networkResponse.statusCode;
			}
			// This also runs when networkResponse is null, turning the stored start time into
			// elapsed milliseconds.
			lpAegisLogNetData.duration
					=
					System.currentTimeMillis()
							- lpAegisLogNetData.duration;
		}
	}

	public void setLpAegisLogNetData(LPAegisLogNetData lpAegisLogNetData) {
		this.lpAegisLogNetData = lpAegisLogNetData;
	}

	/**
	 * 调用这个函数，必须先调用setNetReqOver（）
	 */
	public void setServerOk() {
		// Adds the record without checking whether setNetReqOver ran. Called first, it would log
		// duration still holding the start time.
		if (canAddLog()) {

			// 数据不为空时，执行add
			LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
			addTagOver();
		}
	}

	/**
	 * 本次对象是否已被记录
	 */
	private void addTagOver() {
		isOver = true;
	}

	/**
	 * 是否能够记录
	 */
	private boolean canAddLog() {
		boolean canAdd = false;
		if (null != lpAegisLogNetData && !isOver) {
			canAdd = true;
		}
		return canAdd;
	}

	/**
	 * AegisLog end
	 */

	@Override
	public void deliverError(VolleyError error) {
		// The mapping matches BaseRequest.deliverError. With a response, it stores elapsed time
		// and the status code in httpStatus and localError. Without one, it sets duration 0 and
		// picks a code by the first matching error class. If parseNetworkResponse already logged
		// the request, isOver makes this a no-op after the error listener has run.
		super.deliverError(error);
		if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
			return;
		}
		if (canAddLog()) {
			if (null != error
					&& null != error.networkResponse) {
				lpAegisLogNetData.duration
						=
						System.currentTimeMillis()
								- lpAegisLogNetData.duration;
				lpAegisLogNetData.httpStatus
						=
						error.networkResponse.statusCode;
				lpAegisLogNetData.localError
						=
						error.networkResponse.statusCode;
			} else {
				lpAegisLogNetData.duration = 0;
				if (error instanceof TimeoutError) {
					lpAegisLogNetData.localError
							=
							11600;
				} else if (error instanceof ServerError) {
					lpAegisLogNetData.localError
							=
							11601;
				} else if (error instanceof NoConnectionError) {
					lpAegisLogNetData.localError
							=
							11602;
				} else if (error instanceof NetworkError) {
					lpAegisLogNetData.localError
							=
							11603;
				} else if (error instanceof AuthFailureError) {
					lpAegisLogNetData.localError
							=
							11604;
				} else if (error instanceof ParseError) {
					lpAegisLogNetData.localError
							=
							11605;
				} else {
					lpAegisLogNetData.localError
							=
							11599;//未定义错误类型
				}
			}

			// 数据不为空时，执行add
			LPAegisLogNetDataUtils.addLPAegisLogNetData
					(
							lpAegisLogNetData
					);
			addTagOver();
		}
	}

}
