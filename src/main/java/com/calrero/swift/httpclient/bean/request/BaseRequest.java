/*
 * Base Volley request that can send a raw string body and can log each request once into an
 * attached LPAegisLogNetData record. A subclass's parse path calls setNetReqOver with the response
 * and then setServerOk with the parsed result. A failed request goes through deliverError instead.
 * Both logging paths end by handing the record to LPAegisLogNetDataUtils and setting isOver, so a
 * request is logged at most once. Nothing is logged unless a record was attached and the log
 * module allows adding.
 */
package com.calrero.swift.httpclient.bean.request;

import android.text.TextUtils;

import java.nio.charset.Charset;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.LPAegisLogNetDataUtils;

public abstract class BaseRequest<T> extends Request<T> {

	/**
	 *	AegisLog start，面向实现类所需属性
	 */
	// 本次请求的日志是否已记录
	private boolean isOver
			=
			false;
	/**
	 * Log record for this request. While it is null, every logging method does nothing. Its
	 * duration field must hold the start time in milliseconds until a finish method turns it into
	 * elapsed time.
	 */
	private LPAegisLogNetData lpAegisLogNetData;

	// 响应是否为gzip压缩
	protected boolean gzipPrase;

	public BaseRequest(int method, String url, Response.ErrorListener listener) {
		super(method, url, listener);
	}

	public void setGzipPrase(boolean gzipPrase) {
		this.gzipPrase = gzipPrase;
	}

	/**
	 * 请求体字符串（如JSON）；为null时按getParams编码表单
	 */
	protected String getStringParams() throws AuthFailureError {
		return null;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		String params = getStringParams();
		// A subclass that returns a JSON string has it encoded with getParamsEncoding. Returning
		// null falls back to Volley's form encoding of getParams.
		return params == null ? super.getBody() : params.getBytes(Charset.forName(getParamsEncoding()));
	}

	public void setNetReqOver(NetworkResponse networkResponse) {
		if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
			return;
		}
		if (canAddLog()) {
			if (null != networkResponse) {
				lpAegisLogNetData.httpStatus = networkResponse.statusCode;
			}
			// Rewrites duration from the stored start timestamp to elapsed milliseconds; for
			// example, start 1000 and now 1250 gives 250.
			lpAegisLogNetData.duration
					=
					System.currentTimeMillis()
							- lpAegisLogNetData.duration;
		}
	}

	public void setLpAegisLogNetData
			(
					LPAegisLogNetData lpAegisLogNetData
			) {
		this.lpAegisLogNetData = lpAegisLogNetData;
	}


	/**
	 * 调用这个函数，必须先调用setNetReqOver（）
	 */
	public void setServerOk(Object object) {
		if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
			return;
		}
		// Copies the server flag from a BaseResult, and its code when that is non-empty. Any other
		// object leaves those fields unset, but the record is still added.
		if (canAddLog()) {
			// 取服务器返回的flag和code
			if (object instanceof BaseResult) {
				BaseResult baseResult
						=
						(BaseResult) object;
				lpAegisLogNetData.serverFlag
						=
						baseResult.flag;
				if (!TextUtils.isEmpty(baseResult.code)) {
					lpAegisLogNetData.setServerCode
							(
									baseResult.code
							);
				}
			}

			// 数据不为空时，执行add
			LPAegisLogNetDataUtils.addLPAegisLogNetData(lpAegisLogNetData);
			// Marking the record as logged makes later calls, including deliverError, skip it.
			addTagOver();
		}
	}


	/**
	 *	本次对象是否已被记录
	 */
	private void addTagOver() {
		isOver = true;
	}

	/**
	 * 是否能够记录
	 */
	private boolean canAddLog() {
		boolean
				canAdd
				=
				false;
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
		// The error listener runs first, before any logging. Logging is then skipped when the
		// module refuses adds or the record is absent or already logged.
		super.deliverError(error);
		if (!LPAegisLogNetModule.getInstance().isCanAdd()) {
			return;
		}
		if (canAddLog()) {
			// With an HTTP response, the status code is stored as both httpStatus and localError,
			// and duration becomes elapsed time. Without one, duration is zeroed and localError
			// comes from the first matching error class. The NoConnectionError check must stay
			// ahead of NetworkError, its superclass, or it would never match.
			if (null != error
					&& null != error.networkResponse) {
				lpAegisLogNetData.httpStatus
						=
						error.networkResponse.statusCode;
				lpAegisLogNetData.localError
						=
						error.networkResponse.statusCode;
				lpAegisLogNetData.duration
						=
						System.currentTimeMillis()
								- lpAegisLogNetData.duration;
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
