/*
 * Sends asynchronous OkHttp requests for the callback held by each instance: signed JSON POST or
 * query GET calls through httpRequestV1 and httpRequestBatch, and multipart uploads through the
 * httpRequestUploadV1 family. Before sending, a request passes a blank-URL check, a network check
 * and the inherited in-flight gate. Non-upload calls also pass a repeat window keyed by an MD5 of
 * URL plus parameters, and a "param_error" marker check. handlerHeader then merges global and
 * instance headers with WAF and V1 headers, and the request is built, enqueued and remembered for
 * cancelRequest. Responses are decoded as raw text or as JSON into the resolved class and posted
 * to the main thread with HandlerHelper, while failures go through the deliverError helpers; the
 * non-upload paths close the gate before enqueue and reopen it on every callback path.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import android.content.Context;
import android.util.Log;

import com.android.volley.util.HeaderUtils;
import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.error.NullParamErrorProxy;
import com.calrero.swift.httpclient.error.RepeatErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpCallbackExt;
import com.calrero.swift.httpclient.inters.impl.RequestMethod;
import com.calrero.swift.util.HandlerHelper;
import com.calrero.swift.util.LPAegisLogNetDataUtils;
import com.calrero.swift.util.LPHeaderUtils;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.util.OkHttpUtils;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ok http 网络请求
 */
public class LPOKhttpClient<T> extends BaseHttpClient<T> {

	private static boolean singleClient = false;

	private static int maxReqcount = 64;// 最大请求数量，默认为64

	private static int maxmaxreq = 200;

	private static int maxmaxhost = 15;

	private static int preHostMaxReqcount = 5;// 默认每个主机最多5个请求

	private static int preHostWaitReqcount = 3;// 默认每个主机最多等待3个请求

	private static int waitReqcount = 15;// 等待的url数量

	/**
	 * Static map, shared by all instances, from URL to accumulated success statistics. It is
	 * written only inside the main-thread runnable of httpRequestV1Pri's JSON success path.
	 */
	public static HashMap<String, Logit> urls = new HashMap<String, LPOKhttpClient.Logit>();

	private static int count = 0;

	private static Map<String, Interceptor> interceptorMap = new HashMap<String, Interceptor>();

	// 当前的请求。
	private Call currentRequest;

	/**
	 * Captures the inherited jsonType at construction; later changes to jsonType do not reach this
	 * field.
	 */
	public JsonType currentJsonType = jsonType;

	public LPOKhttpClient() {
	}

	/**
	 * Stores the arguments into inherited fields. A null ctx is allowed: each request method then
	 * falls back to SwiftApplication's application context.
	 */
	public LPOKhttpClient(Context ctx, HttpCallback listener, Class<T> clzz, Map<String, String> map) {
		context = ctx;
		classzInit = clzz;
		callback = listener;
		headers = map;
	}

	@Override
	public HttpCallback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	/**
	 * 获得重复请求的key 值。
	 */
	private String getRepeatKey(String url, LinkedHashMap<String, Object> mapParam) {
		// The key is the MD5 of the URL followed by the map's toString. A LinkedHashMap keeps
		// insertion order, so equal parameters inserted in a different order give different keys;
		// a null map appends "null".
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append(mapParam);
		return MD5Util.toMd5(sb.toString());
	}

	/**
	 * 
	 * 从url 中获得重复请求的时间差
	 */
	private boolean repeatTimeFromUrl(String url, HttpClientParam param, long useTime) {
		// Returns true only when this key already holds a nonzero timestamp no more than
		// getRepeatReqTime() ms older than useTime; every other case records the current time and
		// returns false. Example with a 1000 ms window and a stored 5000: useTime 5600 gives 600,
		// a repeat; useTime 6200 gives 1200, accepted and restamped. A repeat does not restamp, so
		// the window counts from the last accepted call.
		if (this.getRepeatReqTime() == 0)
			return false;
		String str = getRepeatKey(url, param.getMapParam());
		if (repeatTimes.containsKey(str)) {
			Object obj = repeatTimes.get(str);
			// repeatTimes is read as Long in clear, so a failed instanceof here means a null
			// value, which is handled like a missing key.
			if (obj instanceof Long) {
				long t = (Long) obj;
				if (t == 0) {
					repeatTimes.put(str, System.currentTimeMillis());
					return false;
				} else if ((useTime - t) > this.getRepeatReqTime()) {
					repeatTimes.put(str, System.currentTimeMillis());
					return false;
				} else {
					return true;
				}
			} else {
				repeatTimes.put(str, System.currentTimeMillis());
				return false;
			}
		} else {
			repeatTimes.put(str, System.currentTimeMillis());
			return false;
		}
	}

	/**
	 * <p/>
	 * 重复提交的不处理的地方。
	 */
	private void clear(String url, HttpClientParam param, boolean isRemove, final long useTime) {
		// Frees the key so the next identical request is not treated as a repeat. With isRemove
		// false, the only way this file calls it, removal waits until the window since the stored
		// time has passed. Example with a 1000 ms window: stored 5000, now 5300 gives lo 300, so
		// removal is posted to the main thread 700 ms later; at now 6500 it is removed at once.
		if (this.getRepeatReqTime() <= 0)
			return;
		final String key = getRepeatKey(url, param.getMapParam());
		if (repeatTimes.containsKey(key)) {
			if (isRemove) {
				repeatTimes.remove(key);
			} else {
				// 未到等待时间时延迟移除
				Long lastTime = repeatTimes.get(key);
				// A null stored time makes lo the whole current time, which exceeds any normal
				// window, so the key is removed immediately.
				long lo = System.currentTimeMillis() - (lastTime == null ? 0 : lastTime);
				if (lo > this.getRepeatReqTime()) {
					repeatTimes.remove(key);
				} else {
					HandlerHelper.runInMainDelayed(new Runnable() {
						public void run() {
							repeatTimes.remove(key);
						}
					}, this.getRepeatReqTime() - lo);
				}
			}
		}
	}

	/**
	 * 取消当前的请求
	 */
	@Override
	public void cancelRequest() {
		// Only the Call stored last in currentRequest is reachable here; each new request replaces
		// it.
		if (currentRequest != null && !currentRequest.isCanceled()) {
			currentRequest.cancel();
		}
	}

	/***
	 * 处理请求 携带头信息
	 * 
	 * @param builder
	 * @param url
	 * @param bodyStr
	 * @param useTime
	 * @param needHeader
	 * @param powerFlagValue
	 * @param method
	 * @return
	 */
	private Request handlerLpRequest(Request.Builder builder, String url, String bodyStr, long useTime,
			boolean needHeader, String powerFlagValue, RequestMethod method) {
		// The signature token is the murmur3 hash of the body string followed by the timestamp
		// string. Both the token and its WAF value feed handlerHeader, so the header set and the
		// body must come from the same bodyStr and useTime.
		Map<String, String> headermap = null;
		// ------------------------------------------------
		String useTimeStr = String.valueOf(useTime);
		String token = HeaderUtils.murmur3_hash(bodyStr + useTimeStr);
		String signedValue = HeaderUtils.getWafToken(token);
		// ------------------------------------------------
		if (builder != null) {
			headermap = handlerHeader(needHeader, token, signedValue, useTimeStr, powerFlagValue);
			LPHeaderUtils.getNeedHeader(headermap, "", "application/json, text/json, text/javascript");
			// builder.headers replaces every header set earlier on this builder with the merged
			// map.
			if (headermap != null) {
				Headers.Builder headersBuilder = new Headers.Builder();
				for (Map.Entry<String, String> entry : headermap.entrySet()) {
					headersBuilder.add(entry.getKey(), entry.getValue());
				}
				builder.headers(headersBuilder.build());
			}

			if (method == RequestMethod.METHOD_POST) {
				MediaType JSON = MediaType.parse("application/json");
				RequestBody requestBody = RequestBody.create(JSON, bodyStr);
				builder.url(url).post(requestBody);
			} else if (method == RequestMethod.METHOD_GET) {
				builder.url(url + bodyStr).get();
			}
		}
		return builder.build();
	}

	/**
	 * Upload variant of handlerLpRequest. It signs param.getParam() rather than the V1 body, and
	 * always asks for WAF headers.
	 */
	private Request handlerLpUploadRequest(HttpClientParam param, Request.Builder builder, String url, Map<String, File> files,
			Map<String, String> fields, OkMultipartBody okMultipartBody, long useTime1, String powerFlagValue) {

		if (builder != null) {
			// 签名处理&&WAF处理
			String paramBody = (param != null ? param.getParam() : "");
			String useTimeStr = String.valueOf(useTime1);
			String token = HeaderUtils.murmur3_hash(paramBody + useTimeStr);
			String signedValue = HeaderUtils.getWafToken(token);
			Headers headers;
			Map<String, String> headermap = handlerHeader(true, token, signedValue, useTimeStr, powerFlagValue);
			// ------------------------------------------------
			LPHeaderUtils.getNeedHeader(headermap, "identity", "application/json, text/json, text/javascript, text/html, text/plain");
			if (headermap != null && headermap.size() > 0) {
				headers = Headers.of(headermap).newBuilder().add("Content-Type", "application/json;charset=UTF-8").build();
			} else {
				headers = new Headers.Builder().add("Content-Type", "application/json;charset=UTF-8").build();
			}
			// ------------------------------------------------
			HttpUrl httpUrl = HttpUrl.parse(url);
			// A prebuilt multipart body is used as it is, and files and fields are then ignored.
			// Otherwise a body is assembled from the file values and the field values as
			// octet-stream parts; neither map's keys are used.
			if (okMultipartBody != null) {
				builder.headers(headers).url(httpUrl).post(okMultipartBody.getMultipartBody());
			} else {
				OkMultipartBody bodyItem = new OkMultipartBody();
				if (files != null) {
					for (Map.Entry<String, File> entry : files.entrySet()) {
						bodyItem.addPart(entry.getValue());
					}
				}
				if (fields != null) {
					for (Map.Entry<String, String> entry : fields.entrySet()) {
						bodyItem.addPart(RequestBody.create(MediaType.parse("application/octet-stream; charset=UTF-8"), entry.getValue()));
					}
				}
				builder.headers(headers).addHeader("Content-Type", "application/json;charset=UTF-8").url(httpUrl).post(bodyItem.getMultipartBody());
			}
		}

		return builder.build();

	}

	/**
	 * 从当前数据map中获得头文件属性。
	 */
	private Map<String, String> handlerHeader(boolean needHeader, String token, String signedValue, String useTimeStr,
			String powerFlagValue) {
		// Each branch ends the same way: WAF headers only when needHeader is set, then a V1 header
		// carrying powerFlagValue and an "ap."-prefixed millisecond timestamp, then
		// Accept-Encoding forced to gzip.
		Map<String, String> headermap = null;
		// Instance headers, WAF and V1 headers go only into a per-request copy, never into the
		// shared globalHeader. Instance headers override global ones with the same name.
		if (null != globalHeader && globalHeader.size() > 0) {
			Map<String, String> globalHeadertemp = new HashMap<String, String>();
			globalHeadertemp.putAll(globalHeader);
			if (null != headers && headers.size() > 0) {
				globalHeadertemp.putAll(headers);
			}

			headermap = globalHeadertemp;
			if (needHeader)
				HeaderUtils.getWafHeader(headermap, token, signedValue, useTimeStr, true);
			HeaderUtils.getV1Header(headermap, powerFlagValue, "ap." + System.currentTimeMillis(), true);
			headermap.put("Accept-Encoding", "gzip");

		} else if (null == headers) {
			headermap = new HashMap<String, String>();
			if (needHeader)
				HeaderUtils.getWafHeader(headermap, token, signedValue, useTimeStr, true);
			HeaderUtils.getV1Header(headermap, powerFlagValue, "ap." + System.currentTimeMillis(), true);
			headermap.put("Accept-Encoding", "gzip");

		} else {
			// Here instance headers exist but global ones are empty.
			headermap = new HashMap<String, String>();
			if (null != headers && headers.size() > 0) {
				headermap.putAll(headers);
			}

			if (needHeader)
				HeaderUtils.getWafHeader(headermap, token, signedValue, useTimeStr, true);
			HeaderUtils.getV1Header(headermap, powerFlagValue, "ap." + System.currentTimeMillis(), true);
			headermap.put("Accept-Encoding", "gzip");
		}
		return headermap;
	}

	/**
	 * 都用v1接口实现。<br>
	 * 发送异步请求
	 * 
	 * @param url
	 * @param param
	 * @param method
	 * @param needSign
	 *            重复请求时是否直接拦截
	 */
	@Override
	public void httpRequestV1(final String url, final HttpClientParam param, final RequestMethod method, final long powerFlag,
			final Class defaultClazz, final boolean needSign) {
		// A blank URL returns silently; no callback method is called.
		if (StringUtils.isBlank(url))
			return;
		this.httpRequestV1Pri(url, param, method, powerFlag, defaultClazz, needSign);
	}

	/**
	 * 发送异步请求
	 * 
	 * @param url
	 * @param param
	 * @param method
	 */
	private void httpRequestV1Pri(final String url, final HttpClientParam param, final RequestMethod method,
			final long powerFlag, final Class defaultClazz, final boolean needSign) {
		/** 监控网络异常数据 */
		final LPAegisLogNetData lpAegisLogNetData = LPAegisLogNetDataUtils.init(url);

		// This time drives the repeat window and clear. The separate useTime1 taken later drives
		// signing and the URL timing.
		final long useTime = System.currentTimeMillis();

		// Both the network check and nothing else here need a Context, and the instance context is
		// preferred over the application one.
		final Context actx = (this.context != null ? this.context : SwiftApplication.getAppContext());
		// 网络请求处理
		if (!NetWorkUtils.hasNet(actx)) {
			LPAegisLogNetDataUtils.setNoNetWork(lpAegisLogNetData);
			if (null != callback) {
				callback.onErrorResponse(new HttpErrorProxy((StringUtils.isBlank(NET_ERROR_TIP) ? "请连接网络！" : NET_ERROR_TIP),
						HttpCallback.NO_WORKNET), param);
			}
			return;
		}
		// This gate is closed before an enqueue whenever isRepeatflag() is false. It is reopened
		// when the response or the failure is handled below.
		if (!super.isIsfinsh()) {
			if (null != callback)
				callback.onErrorResponse(new RepeatErrorProxy("重复提交请求！", HttpCallback.REPEAT_REQUEST));
			return;
		}
		// ---------------预判断结束-------------
		// 重复点击等待
		boolean repeat = repeatTimeFromUrl(url, param, useTime);
		// The timestamp is recorded by repeatTimeFromUrl even when a later check stops the
		// request. With needSign true a repeat is dropped without any callback; otherwise it is
		// only logged and the request continues.
		if (repeat) {
			if (needSign) {
				LPAegisLogNetDataUtils.setIntercept(lpAegisLogNetData);
				return;
			} else {
				LPAegisLogNetDataUtils.setInterceptNotIntercept(lpAegisLogNetData);
			}
		}
		// 参数为空的处理
		final String powerFlagValue = (param != null ? param.getParamV1Header() : "");
		// getParamV1Header signals missing required parameters by returning the literal
		// "param_error" instead of a header value.
		if ("param_error".equals(powerFlagValue)) {
			if (null != callback) {
				callback.onErrorResponse(new NullParamErrorProxy("必要参数为空！", HttpCallback.PARAM_NOTNULL_REQUEST));
				return;
			}
		}
		// ------------------------------------------------
		final Class clazz;
		// The callback's class wins unless it is null or String. Example: callback class String
		// with defaultClazz Foo resolves to Foo and a JSON parse, so raw text is delivered only
		// when the resolved class is String itself.
		if (callback != null && callback.getMclazz() != null && callback.getMclazz() != String.class) {
			clazz = callback.getMclazz();
		} else {
			clazz = defaultClazz;
		}
		String bodyStrbody = (param != null ? param.getParamV1Body() : "");
		// ---------------创建OkHttpClient 对象------------
		final long useTime1 = System.currentTimeMillis();

		OkHttpClient client = null;
		// A client is obtained per request from a builder for this URL, gzip or plain depending on
		// the inherited isGzip flag, and passed through the instrumentation's builderInit.
		if (isGzip) {// 设置gzip压缩
			OkHttpClient.Builder httpBuilder = OkHttpUtils.newGzipClient(url);
			client = httpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) httpBuilder)
					: httpBuilder.build();
		} else {
			OkHttpClient.Builder httpBuilder = OkHttpUtils.newClient(url);
			client = httpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) httpBuilder)
					: httpBuilder.build();
		}
		// -------------构造请求----------
		Request request = handlerLpRequest(new Request.Builder(), url, bodyStrbody, useTime1, true, powerFlagValue, method);
		// ----------------发送请求-----------------------
		Call call = client.newCall(request);
		final Class clazzf = clazz;
		// 添加阻止重复提交
		setIsfinsh(isRepeatflag());
		// The gate was just set from isRepeatflag(). While it is closed, a second call on this
		// instance gets REPEAT_REQUEST until one of the callbacks below reopens it.
		call.enqueue(new Callback() {

			// Transport failures, including a call cancelled through cancelRequest, reopen the
			// gate. The repeat key is not cleared here, so it lapses only through its time window.
			public void onFailure(Call call, IOException e) {
				setIsfinsh(true);
				BaseResponse<T> baseResponse = new BaseResponse<T>(call, null, lpAegisLogNetData);
				baseResponse.deliverError(e, callback, param);
			}

			public void onResponse(Call call1, Response response) throws IOException {
				// try-with-resources closes the body on every path, and the finally block also
				// closes the response.
				try (ResponseBody body = response.body()) {
					if (response.isSuccessful()) {
						// The String branch reads the whole body on the OkHttp thread. The repeat
						// key is cleared and the gate reopened before delivery is posted, so the
						// callback may start the next request at once.
						if (clazzf == String.class) {// 接收String类型
							String result = body.string();
							StringResponse stringResponse = new StringResponse(call1, response, lpAegisLogNetData);
							stringResponse.parseNetworkResponse(result);
							// 成功后，去掉重复等待处理
							clear(url, param, false, useTime);
							setIsfinsh(true);
							if (callback != null) {
								if (result == null) {
									stringResponse.deliverError(response, true, callback, param);
								} else {
									stringResponse.parseNetworkResponse(result);
									// Delivery moves to the main thread. The unchecked (T) cast
									// means T must be String whenever this branch is taken.
									final String finalResult = result;
									// -----------返回结果-----------
									HandlerHelper.runInMain(new Runnable() {
										public void run() {
											callback.onResponse((T) finalResult, 0, param);
										}
									});
								}
							}
						} else {
							JsonResponse<T> jsonResponse = new JsonResponse<T>(call1, response, clazzf, lpAegisLogNetData);
							// A null parse result goes to deliverError with the second argument
							// true; a non-null one is delivered on the main thread.
							final T t = (T) jsonResponse.parseNetworkResponse(response);
							// 成功后，去掉重复等待处理
							clear(url, param, false, useTime);
							setIsfinsh(true);
							if (callback != null) {
								if (t == null) {
									jsonResponse.deliverError(response, true, callback, param);
								} else {
									try {
										// -----------返回结果-----------
										HandlerHelper.runInMain(new Runnable() {
											public void run() {
												// 统计每个url的请求次数和耗时
												String mUrl = url;
												// Elapsed time runs from useTime1 to when this
												// runnable executes, so main-thread queueing is
												// included. Example: useTime1 1000, runnable at
												// 1350, existing Logit {700, 2} becomes {1050, 3}.
												if (!urls.containsKey(mUrl)) {
													final Logit logi = new Logit();
													logi.totletime = System.currentTimeMillis() - useTime1;
													logi.count = 1;
													urls.put(mUrl, logi);
												} else {
													final Logit logi = urls.get(mUrl);
													logi.totletime = logi.totletime + System.currentTimeMillis() - useTime1;
													logi.count = logi.count + 1;
													urls.put(mUrl, logi);
												}
												Log.i("jdurls", "" + urls);
												// 请求成功处理
												callback.onResponse(t, 0, param);
												if (callback instanceof HttpCallbackExt) {
													try {
														Integer.parseInt(((BaseResult) t).code);
													} catch (Exception e) {
													}
												}
											}
										});
									} catch (Exception e) {
										new HttpErrorProxy(e.getMessage());
										jsonResponse.deliverError(response, true, callback, param);
									}

								}
							}
							// 安全过滤
							if ((t instanceof BaseResult)) {
								// Runs on the response thread for every BaseResult, even when
								// callback is null, right after delivery is posted. Its order
								// relative to the main-thread callback is therefore not fixed, and
								// String results never reach it.
								BaseResult base = (BaseResult) t;
								if (SwiftApplication.getAppContext() != null) {
									SafeFilter.filter(SwiftApplication.getAppContext(), base.code, base.msg, base.nginx);
								}
							}

						}
					} else {
						// A non-2xx status reopens the gate but keeps the repeat key, so an
						// identical request inside the window is still treated as a repeat.
						setIsfinsh(true);
						BaseResponse<T> baseResponse = new BaseResponse<T>(call1, response, lpAegisLogNetData);
						baseResponse.deliverError(response, false, callback, param);
					}
				} catch (Exception e) {
					// Any exception from reading or parsing reopens the gate and is wrapped in an
					// IOException, so callers see it through the same path as transport failures.
					e.printStackTrace();
					setIsfinsh(true);
					if (callback != null)
						new BaseResponse<T>(call1, response, lpAegisLogNetData).deliverError(new IOException(e), callback, param);
				} finally {
					response.close();
				}
			}
		});
		// Assigned after enqueue, so cancelRequest targets this call from now on.
		currentRequest = call;
	}

	/** ************************ 上传文件功能-start ************************************* */
	/**
	 * 发送post带图片请求异步 post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param param
	 *            请求参数
	 * @param item
	 *            请求文件--图片
	 * @param isUploadFile
	 *            是否上传
	 */
	@Override
	public void httpRequestV1(final String url, final HttpClientParam param, final String[] item, boolean isUploadFile) {
		// The result class is the classzInit given to the constructor. delImgs is passed as null,
		// so no local files are deleted even when isUploadFile is true.
		UploadImageItemOK uploadItem = new UploadImageItemOK(context, item, isUploadFile);
		OkMultipartBody okMultipartBody = uploadItem.getOkMultipartBody();
		this.httpRequestUploadV1(url, param, null, null, classzInit, isUploadFile, null, okMultipartBody);
	}

	/**
	 * 发送post带图片请求异步 post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param param
	 *            请求参数
	 * @param item
	 *            请求文件--图片
	 * @param isUploadFile
	 *            是否上传
	 */
	@Override
	public void httpRequestV1(final String url, final HttpClientParam param, final String[] item, boolean isCompress, boolean isUploadFile,
			Map<String, String> fieldsImg) {
		// Same as the previous overload, except fieldsImg is handed to UploadImageItemOK to shape
		// the multipart body.
		UploadImageItemOK uploadItem = new UploadImageItemOK(context, item, isUploadFile, fieldsImg);
		OkMultipartBody okMultipartBody = uploadItem.getOkMultipartBody();
		this.httpRequestUploadV1(url, param, null, null, classzInit, isUploadFile, null, okMultipartBody);
	}

	/***
	 * 根据map数据的结构构建新的MultipartRequest
	 */
	@Override
	public void httpRequestUploadV1(final String url, final HttpClientParam param, final Map<String, File> files,
			final Map<String, String> fields, final Class clazz, final boolean isUploadFile, final List<String> path,
			OkMultipartBody okMultipartBody) {
		// A blank URL returns silently, as in the non-upload entry point.
		if (StringUtils.isBlank(url))
			return;
		this.httpRequestUploadPriV1(url, param, files, fields, clazz, isUploadFile, path, okMultipartBody);
	}

	/***
	 * 根据map数据的结构构建新的MultipartRequest
	 * 
	 * @param url
	 * @param param
	 * @param files
	 * @param fields
	 * @param defaultClazz
	 * @param isuploadfile
	 *            成功后是否删除delImgs中的文件
	 * @param delImgs
	 * @param okMultipartBody
	 */
	private void httpRequestUploadPriV1(final String url, final HttpClientParam param, final Map<String, File> files,
			final Map<String, String> fields, final Class defaultClazz, final boolean isuploadfile, final List<String> delImgs,
			OkMultipartBody okMultipartBody) {
		/** 监控网络异常数据 */
		final LPAegisLogNetData lpAegisLogNetData = LPAegisLogNetDataUtils.init(url);

		// Unlike the non-upload paths, this one has no repeat window and no "param_error" check.
		// It reads the gate but never closes or reopens it.
		final Context actx = (this.context != null ? this.context : SwiftApplication.getAppContext());
		// 网络请求处理
		if (!NetWorkUtils.hasNet(actx)) {
			LPAegisLogNetDataUtils.setNoNetWork(lpAegisLogNetData);
			if (null != callback)
				callback.onErrorResponse(new HttpErrorProxy((StringUtils.isBlank(NET_ERROR_TIP) ? "请连接网络！" : NET_ERROR_TIP),
						HttpCallback.NO_WORKNET), param);
			return;
		}
		if (!super.isIsfinsh()) {
			if (null != callback)
				callback.onErrorResponse(new RepeatErrorProxy("重复提交请求！", HttpCallback.REPEAT_REQUEST));
			return;
		}
		// ------------------------------------------------------------------------
		final Class clazz;
		if (callback != null && callback.getMclazz() != null && callback.getMclazz() != String.class) {
			clazz = callback.getMclazz();
		} else {
			clazz = defaultClazz;
		}
		// With no class from either the callback or the caller, the upload falls back to raw text
		// delivery.
		Class resultClass = clazz == null ? String.class : clazz;

		// ---------------创建OkHttpClient 对象------------
		OkHttpClient client = null;
		// Uploads always use the plain client, whatever isGzip is set to.
		OkHttpClient.Builder httpBuilder = OkHttpUtils.newClient(url);
		client = httpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) httpBuilder)
				: httpBuilder.build();
		// 构建post请求
		final long useTime1 = System.currentTimeMillis();
		// The V1 header value still comes from the param object, and a null param becomes an empty
		// string.
		final String powerFlagValue = (param != null ? param.getParamV1Header() : "");
		Request request = null;
		if (okMultipartBody != null) {
			request = handlerLpUploadRequest(param, new Request.Builder(), url, files, fields, okMultipartBody, useTime1, powerFlagValue);
		} else {
			request = handlerLpUploadRequest(param, new Request.Builder(), url, files, fields, null, useTime1, powerFlagValue);
		}
		// ----------------发送请求-----------------------
		final Class clazzf = resultClass;
		Call call = client.newCall(request);
		// The callbacks mirror httpRequestV1Pri but do not clear any repeat key or touch the gate.
		call.enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				BaseResponse<T> baseResponse = new BaseResponse<T>(call, null, lpAegisLogNetData);
				baseResponse.deliverError(e, callback, param);
			}

			public void onResponse(Call call1, Response response) throws IOException {
				try (ResponseBody body = response.body()) {
					if (response.isSuccessful()) {
						if (clazzf == String.class) {// 接收String类型
							String result = body.string();
							StringResponse stringResponse = new StringResponse(call1, response, lpAegisLogNetData);
							stringResponse.parseNetworkResponse(result);
							if (result == null) {
								stringResponse.deliverError(response, true, callback, param);
							} else {
								stringResponse.parseNetworkResponse(result);
								final String finalResult = result;
								// -----------返回结果-----------
								HandlerHelper.runInMain(new Runnable() {
									public void run() {
										// callback is checked inside the runnable, so a null
										// callback drops the text result without error.
										if (callback != null)
											callback.onResponse((T) finalResult, 0, param);
									}
								});
							}
						} else {
							JsonResponse<T> jsonResponse = new JsonResponse<T>(call1, response, clazzf, lpAegisLogNetData);
							final T t = (T) jsonResponse.parseNetworkResponse(response);
							if (t == null) {
								jsonResponse.deliverError(response, true, callback, param);
							} else {
								if (callback != null) {
									HandlerHelper.runInMain(new Runnable() {
										public void run() {
											// 请求成功处理
											callback.onResponse(t, 0, param);
										}
									});
								}
							}
						}

						// 删除图片在新的线程中处理--------start
						if (isuploadfile) {
							// Deletion runs only after a 2xx status, whether or not parsing
							// produced a result. It runs on a new thread, touches only paths that
							// are regular files, and ignores each delete's outcome.
							try {
								new Thread(new Runnable() {
									public void run() {
										for (int i = 0; delImgs != null && i < delImgs.size(); i++) {
											File file = new File(delImgs.get(i));
											if (file.isFile())
												file.delete();
										}
									}
								}).start();
							} catch (Exception e) {
							}
						} // ---------------------------------end
					} else {
						BaseResponse baseResponse = new BaseResponse<T>(call1, response, lpAegisLogNetData);
						baseResponse.deliverError(response, false, callback, param);
					}
				} catch (Exception e) {
					// Exceptions in this handler are printed only; no error callback is made for
					// them.
					e.printStackTrace();
				} finally {
					response.close();
				}
			}
		});
		currentRequest = call;
	}

	/***
	 * 发送异步请求
	 */
	@Override
	public void httpRequestBatch(final String url, final HttpClientParam param, final RequestMethod method, final long powerFlag,
			final Class defaultClazz, final boolean needSign) {
		// Runs the same checks, signing and gate handling as httpRequestV1Pri. Its JSON success
		// path skips the per-URL timing statistics and the SafeFilter step.
		if (StringUtils.isBlank(url))
			return;
		/** 监控网络异常数据 */
		final LPAegisLogNetData lpAegisLogNetData = LPAegisLogNetDataUtils.init(url);
		final long useTime = System.currentTimeMillis();
		final Context actx = (this.context != null ? this.context : SwiftApplication.getAppContext());
		// 网络请求处理
		if (!NetWorkUtils.hasNet(actx)) {
			LPAegisLogNetDataUtils.setNoNetWork(lpAegisLogNetData);
			if (null != callback) {
				callback.onErrorResponse(new HttpErrorProxy((StringUtils.isBlank(NET_ERROR_TIP) ? "请连接网络！" : NET_ERROR_TIP),
						HttpCallback.NO_WORKNET), param);
			}
			return;
		}
		if (!super.isIsfinsh()) {
			if (null != callback)
				callback.onErrorResponse(new RepeatErrorProxy("重复提交请求！", HttpCallback.REPEAT_REQUEST));
			return;
		}
		// ---------------预判断结束-------------
		// 重复点击等待
		boolean repeat = repeatTimeFromUrl(url, param, useTime);
		// Same repeat rule as httpRequestV1Pri: with needSign true a repeat is dropped with no
		// callback; otherwise it is logged and the request proceeds.
		if (repeat) {
			if (needSign) {
				LPAegisLogNetDataUtils.setIntercept(lpAegisLogNetData);
				return;
			} else {
				LPAegisLogNetDataUtils.setInterceptNotIntercept(lpAegisLogNetData);
			}
		}
		// 参数为空的处理
		final String powerFlagValue = (param != null ? param.getParamV1Header() : "");
		if ("param_error".equals(powerFlagValue)) {
			if (null != callback) {
				callback.onErrorResponse(new NullParamErrorProxy("必要参数为空！", HttpCallback.PARAM_NOTNULL_REQUEST));
				return;
			}
		}
		// ------------------------------------------------
		final Class clazz;
		if (callback != null && callback.getMclazz() != null && callback.getMclazz() != String.class) {
			clazz = callback.getMclazz();
		} else {
			clazz = defaultClazz;
		}
		String bodyStrbody = (param != null ? param.getParamV1Body() : "");
		// ---------------创建OkHttpClient 对象------------
		final long useTime1 = System.currentTimeMillis();
		OkHttpClient client = null;
		if (isGzip) {// 设置gzip压缩
			OkHttpClient.Builder httpBuilder = OkHttpUtils.newGzipClient(url);
			client = httpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) httpBuilder)
					: httpBuilder.build();
		} else {
			OkHttpClient.Builder httpBuilder = OkHttpUtils.newClient(url);
			client = httpBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) httpBuilder)
					: httpBuilder.build();
		}
		// -------------构造请求----------
		Request request = handlerLpRequest(new Request.Builder(), url, bodyStrbody, useTime1, true, powerFlagValue, method);
		// ----------------发送请求-----------------------
		Call call = client.newCall(request);
		final Class clazzf = clazz;
		// 添加阻止重复提交
		setIsfinsh(isRepeatflag());
		// The gate was just set from isRepeatflag(). Each callback path below reopens it,
		// including the exception path.
		call.enqueue(new Callback() {

			public void onFailure(Call call, IOException e) {
				setIsfinsh(true);
				BaseResponse<T> baseResponse = new BaseResponse<T>(call, null, lpAegisLogNetData);
				baseResponse.deliverError(e, callback, param);
			}

			public void onResponse(Call call1, Response response) throws IOException {
				try (ResponseBody body = response.body()) {
					if (response.isSuccessful()) {
						// String-typed results are delivered as raw text; other types are
						// parsed as JSON.
						if (clazzf == String.class) {// 接收String类型
							String result = body.string();
							StringResponse stringResponse = new StringResponse(call1, response, lpAegisLogNetData);
							stringResponse.parseNetworkResponse(result);
							// 成功后，去掉重复等待处理
							clear(url, param, false, useTime);
							setIsfinsh(true);
							if (callback != null) {
								if (result == null) {
									stringResponse.deliverError(response, true, callback, param);
								} else {
									stringResponse.parseNetworkResponse(result);
									final String finalResult = result;
									// -----------返回结果-----------
									HandlerHelper.runInMain(new Runnable() {
										public void run() {
											callback.onResponse((T) finalResult, 0, param);
										}
									});
								}
							}
						} else {
							JsonResponse<T> jsonResponse = new JsonResponse<T>(call1, response, clazzf, lpAegisLogNetData);
							final T t = (T) jsonResponse.parseNetworkResponse(response);
							// 成功后，去掉重复等待处理
							clear(url, param, false, useTime);
							setIsfinsh(true);
							if (callback != null) {
								if (t == null) {
									jsonResponse.deliverError(response, true, callback, param);
								} else {
									HandlerHelper.runInMain(new Runnable() {
										public void run() {
											callback.onResponse(t, 0, param);
										}
									});
								}
							}
						}
					} else {
						// Non-2xx reopens the gate without clearing the repeat key, as in
						// httpRequestV1Pri.
						setIsfinsh(true);
						BaseResponse<T> baseResponse = new BaseResponse<T>(call1, response, lpAegisLogNetData);
						baseResponse.deliverError(response, false, callback, param);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setIsfinsh(true);
					if (callback != null)
						new BaseResponse<T>(call1, response, lpAegisLogNetData).deliverError(new IOException(e), callback, param);
				} finally {
					response.close();
				}
			}
		});
		// Replaces any earlier call reference, so cancelRequest reaches only this latest batch
		// call.
		currentRequest = call;
	}

	/**
	 * 日志类
	 */
	public static class Logit {

		/**
		 * Accumulates per-URL statistics in urls; the mean latency is totletime divided by count,
		 * for example 1050 / 3 = 350 ms.
		 */
		public Logit() {
		}

		/**
		 * Sum, in milliseconds, of the elapsed times of successful JSON responses for one URL.
		 */
		public long totletime = 0;
		/**
		 * Number of successful JSON responses whose time was added to totletime.
		 */
		public long count = 0;

		@Override
		public String toString() {
			// Used when urls is logged under the "jdurls" tag after each recorded success.
			return "Logit{" + "totletime=" + totletime + ", count=" + count + '}';
		}
	}
}
