/*
 * Sends HTTP requests through Volley queues for one callback and turns Volley errors into the
 * app's error proxy types before handing them to that callback. The plain and batch sends run the
 * same gate in order: a network check, then the client's in-flight flag, then a time-window
 * duplicate check. That duplicate check keys the shared repeatTimes map on an MD5 of the URL plus
 * the parameter map. Each request then gets headers carrying a murmur3 hash of body plus timestamp
 * and a token derived from that hash. Requests become string requests, JSON requests when the
 * callback names a non-String class, or multipart requests on a separate queue. The string and
 * JSON listeners release the duplicate key and the in-flight flag when a result arrives.
 */
package com.calrero.swift.httpclient.inters.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.util.HeaderUtils;
import com.google.common.base.Charsets;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.calrero.aegislog.businesslog.LPAegisLogNetData;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.bean.request.BaseStringRequest;
import com.calrero.swift.httpclient.bean.request.JsonRequest;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.AuthFailureErrorProxy;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.error.NetworkErrorProxy;
import com.calrero.swift.httpclient.error.NetworkResponseProxy;
import com.calrero.swift.httpclient.error.NoConnectionErrorProxy;
import com.calrero.swift.httpclient.error.NullParamErrorProxy;
import com.calrero.swift.httpclient.error.ParseErrorProxy;
import com.calrero.swift.httpclient.error.RepeatErrorProxy;
import com.calrero.swift.httpclient.error.ServerErrorProxy;
import com.calrero.swift.httpclient.error.TimeoutErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.okhttp.LPOKhttpClient;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.calrero.swift.util.GsonMultipartRequest;
import com.calrero.swift.util.LPAegisLogNetDataUtils;
import com.calrero.swift.util.LPHeaderUtils;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.MultipartEntity;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.util.StringUtils;
import com.calrero.swift.util.UploadImageItem;
import com.calrero.swift.util.VolleyErrorHelper;
import com.calrero.swift.util.VolleyUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VolleyClient<T> extends BaseHttpClient {
	
	/**
	 * Set from the parameter object at the start of each send; the string, JSON and multipart
	 * getStringParams overrides of httpRequestV1Pri and httpRequestPri read this field when Volley
	 * asks for the body, not when the request is built.
	 */
	private String paramSV1Body;//原始的body参数，用于记录log
	/**
	 * Also reassigned on every send; every getHeaders override, the batch one included, reads the
	 * field when headers are requested, so it holds whatever the latest send stored.
	 */
	private String paramSV1Header;//原始的header参数，用于记录log

	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class; clear
	 * posts its delayed key removals here.
	 */
	private static Handler handler = new Handler();

	private static int count=0;
	public static HashMap<String, LPOKhttpClient.Logit> urls = new HashMap<String, LPOKhttpClient.Logit>();
	
	/**
	 * Only the most recently queued request is kept, so cancelRequest can cancel that one and no
	 * earlier request from this client.
	 */
	private com.android.volley.Request currentRequest;
	
	/**
	 * Copied from the inherited jsonType when the instance is created and passed to every
	 * JsonRequest this client builds.
	 */
	public JsonType currentJsonType = jsonType;
	
	/**
	 * headers are the per-request headers that handlerHeader lays over globalHeader; classzInit is
	 * the response class used by the image-array uploads.
	 */
	public VolleyClient(Context context, HttpCallback callback,Class<T> classzInit,Map<String, String> headers) {
		this.context = context;
		this.classzInit = classzInit;
		this.callback = callback;
		this.headers=headers;
	}
	
	/**
	 * Leaves every field unset: a null context makes the network checks fall back to the
	 * application context, and a null callback makes each listener skip reporting.
	 */
	public VolleyClient(){
		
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
	 * Plain, batch and JSON requests share the VolleyUtils singleton queue chosen by clientEmun.
	 */
	private static final RequestQueue getRequestQueue(RequestHttpClientEmun clientEmun) {
		return VolleyUtils.getInstance(SwiftApplication.getAppContext()).getRequestQueue(clientEmun);
	}
	
	/**
	 * Multipart uploads use a queue of their own, apart from the one chosen by clientEmun.
	 */
	private static final RequestQueue getRequestQueueMulti(){
		return VolleyUtils.getInstance(SwiftApplication.getAppContext()).getMultiPartRequestQueue();
	}

	/**
	 * A null error gives 0; otherwise the status comes from VolleyErrorHelper.
	 */
	public int getHttpStatusByError(VolleyError err) {

		return err != null ? VolleyErrorHelper.getErrorCode(err) : 0;
	}

	/**
	 * 获取字符长度，中文一个为2，英文一个为1，数字为1
	 */
	public static  int getBytesLen(String pStr) {
		// Null or empty text counts as 0, as does any text when GBK is not supported on the
		// device.
		if (TextUtils.isEmpty(pStr)) {
			return 0;
		}
		try {
			// GBK takes one byte for ASCII and two for common Chinese characters, so "ab中" gives 1
			// + 1 + 2 = 4.
			return pStr.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * StringBuffer appends the map's toString, which follows insertion order for a LinkedHashMap,
	 * so the same pairs added in another order give another key; a null map appends "null".
	 */
	private String getRepeatKey(String url, LinkedHashMap<String, Object> paramMap){
			return MD5Util.toMd5(new StringBuffer(url).append(paramMap).toString());
	}
	
	/**
	 *  校验相同请求的间隔时间以是否处在可重复请求的阈值内
	 * @param url
	 * @param param
	 * @return true:阈值内 false：超过阈值
	 */
	private boolean repeatTimeFromUrl(final String url,HttpClientParam param,long currMillis) {
		// Returns true only when the key was stored no more than the threshold before currMillis.
		// With a 1000 ms threshold and a stored 5000, currMillis 5800 gives 800, not over 1000, so
		// true and the old time stays. At 6200 the gap is 1200, so the time is refreshed and false
		// is returned. Every false path stores the current time, which marks this send as
		// registered.
		final long requestTimes=getRepeatReqTime();
		if(requestTimes==0)//时间阈值为0时，不做校验
			return false;
		
		final String key=getRepeatKey(url,param != null ? param.getMapParam() : null);//获取当前请求的key
		
		if(repeatTimes.containsKey(key)){
			//key 已经存在
			Object timeObj = repeatTimes.get(key);
			// A stored zero or a value that is not a Long counts as absent: it is overwritten with
			// now and the send is allowed.
			if(timeObj instanceof  Long){
				long time=(Long)timeObj;
				if(time==0){
					repeatTimes.put(key, System.currentTimeMillis());
					return false;
				}
				if(currMillis-time>requestTimes){
					
					repeatTimes.put(key, System.currentTimeMillis());
					return false;
				}
				return true;
			}else{
				repeatTimes.put(key, System.currentTimeMillis());
				return false;
			}
		}else{
			//key 不存在，则取当前时间为key的value值
			repeatTimes.put(key, System.currentTimeMillis());//存当前时间
			return false;
		}
	}
	
	
	/**
	 * 请求结束后清除保存的数据
	 * @param check 为true时直接清除key，否则在超过阈值时间后再清除
	 *
	 */
	private void clear(String url,HttpClientParam param,boolean check,long currentTime){
		// A threshold of zero or less leaves the map untouched, matching repeatTimeFromUrl, which
		// stores nothing when it is zero.
		long requestTimes = getRepeatReqTime();
		if(requestTimes<=0)//重复请求时间为0，此时不记录当前请求
			return;
		
		// Built the same way as in repeatTimeFromUrl, so the same url and parameter map release
		// the same entry.
		final String key=getRepeatKey(url,param != null ? param.getMapParam() : null);
		if(repeatTimes.containsKey(key)){
			// check is true only on the batch-to-V1 hand-off, so httpRequestV1Pri can register the
			// key afresh.
			if(check){//直接移除
				repeatTimes.remove(key);
			}else{//超过阈值时间后再清除
				// Otherwise the key stays until the threshold has passed since it was stored: with
				// 1000 ms and an entry stored 800 ms ago, removal is posted 200 ms later, so
				// repeats inside the window are still caught.
				long spendTime=System.currentTimeMillis()-repeatTimes.get(key);
				if(spendTime>getRepeatReqTime()){
					repeatTimes.remove(key);
				}else{
					// The delayed task removes the key whatever it holds when it runs, including a
					// time stored by a newer send of the same request.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							repeatTimes.remove(key);
						}
					}, getRepeatReqTime()-spendTime);
				}
				
			}
		}
	}
	
	/**
	 * 处理Header
	 * @return
	 */
	private Map<String, String> handlerHeader() {
		// With global headers present, a fresh HashMap is returned, so later header additions land
		// in the copy and not in globalHeader. Without them the headers field itself is returned,
		// and additions land in that map.
		if (globalHeader != null && globalHeader.size() > 0) {
			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.putAll(globalHeader);
			if (headers!= null && headers.size() > 0) {
				// In the returned map per-request headers override global values of the same
				// name.
				headerMap.putAll(headers);
			}
			return headerMap;
		} else if (headers == null) {
			return null;
		} else {
			return headers;
		}
	}
	
	/*
     * @Title: httpRequestBatch
     * @Description:批量请求
     */
	@Override
	public void httpRequestBatch(final String url, final HttpClientParam param,RequestMethod resource, final long clientReqId,Class clazz,boolean isMustNoRepeat) {
		// aegis log
		final LPAegisLogNetData logData = LPAegisLogNetDataUtils.init(url);
		
		// One timestamp serves as the duplicate-check time, the WAF header value and the start
		// time passed to handlerCallBackExt.
		final long ts = System.currentTimeMillis();
		// Without network only the callback hears of it, as a NO_WORKNET error; the in-flight flag
		// and duplicate map are not touched.
		if (!NetWorkUtils.hasNet(context!=null?context:SwiftApplication.getAppContext())) {

			LPAegisLogNetDataUtils.setNoNetWork(logData);
			
			if (callback!=null) {
				HttpErrorProxy proxy = new HttpErrorProxy(NO_NET_ERROR_TIP, HttpCallback.NO_WORKNET);
				callback.onErrorResponse(proxy,param);
				handlerCallBackExt(callback, null, param, url, 0, ts,proxy,getHttpStatusByError(new NetworkError()));
			}
			return;
		}
		// The flag is false only after a send made while isRepeatflag() was off and before one of
		// its listeners ran; any send in that gap is refused with REPEAT_REQUEST.
		if (!isIsfinsh()) {
			if (callback!=null) {
				callback.onErrorResponse(new RepeatErrorProxy(REPEAT_ERROR_TIP,HttpCallback.REPEAT_REQUEST));
			}
			return;
		}
		
		//防重检查
		boolean isMustRequest = repeatTimeFromUrl(url, param,ts);
		// A recent duplicate is dropped, with no callback, only when the caller asked for
		// isMustNoRepeat and isRepeatflag() is on; in every other case it is logged as not
		// intercepted and sent anyway.
		if(isMustRequest){//true表示相同请求未经处理，不能继续再发相同请求
			if(isMustNoRepeat && isRepeatflag()){//检测重复请求检测是否开启
				LPAegisLogNetDataUtils.setIntercept(logData);
				return;
			}else{
				LPAegisLogNetDataUtils.setInterceptNotIntercept(logData);
			}
		}
		// 判断必要参数是否缺失
		paramSV1Header = "";
		if(param!=null){
			paramSV1Header = param.getParamV1Header();
		}
		// getParamV1Header returns the marker "param_error" when required parameters are missing;
		// the send then ends with a PARAM_NOTNULL_REQUEST error.
		if("param_error".equals(paramSV1Header)&&callback!=null){
			callback.onErrorResponse(new NullParamErrorProxy("必要参数为空！", HttpCallback.PARAM_NOTNULL_REQUEST));
			return;
		}
		paramSV1Body = "";
		if(param!=null){
				paramSV1Body = param.getParamV1Body();
		}
	 
		// The timeout is reqtimeout if positive, else TIMEOUT, else 10000 ms when TIMEOUT is 0;
		// for example reqtimeout 0 and TIMEOUT 0 give 10000.
		int reqTimeOut = reqtimeout > 0 ? reqtimeout : TIMEOUT == 0 ? 10000
				: TIMEOUT;
		// A negative retry count becomes one retry; zero and above pass through unchanged.
		RetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(reqTimeOut, getRetry() >= 0 ? getRetry() : 1, BaseHttpClient.DEFAULT_BACKOFF_MULT);
		Class classz = clazz;
		// A callback class other than null or String replaces clazz, which sends the request down
		// the V1 path below.
		if (callback!=null&&callback.getMclazz() != null&& callback.getMclazz() != String.class) {
			classz = callback.getMclazz();
		}
	
		// Hashing body plus timestamp makes identical bodies sent in different milliseconds yield
		// different hashes; md5Params holds the 128-bit murmur3 hash as hex.
		final String wafhead=String.valueOf(ts);
		final String bodyV1=paramSV1Body;
		HashCode hashcode = Hashing.murmur3_128().hashString(paramSV1Body+wafhead, Charsets.UTF_8);
		final String md5Params=hashcode != null ? hashcode.toString() : "";
		// The token depends only on that hash, so body, timestamp, hash and token move together
		// and are fixed at this point.
		final String token=ParamHandler.getWToken(md5Params);
		
		// A String or unset class builds a string request here; any other class releases the
		// duplicate key and delegates to httpRequestV1Pri, which runs all checks again.
		if (classz == null || classz == String.class) {
			// String
			BaseStringRequest request = new BaseStringRequest(resource.getResource(), url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// Releasing the key and the in-flight flag before notifying lets the callback
					// start a new send from inside onResponse.
					clear(url,param,false,ts);
					setIsfinsh(true);
					if (callback!=null) {
						// A null body is reported as a BUILE_OBJ_CLASSPARAM parse error and
						// handlerCallBackExt is skipped.
						if (response == null) {
							callback.onErrorResponse(new ParseErrorProxy(DATA_ERROR_TIP, HttpCallback.BUILE_OBJ_CLASSPARAM));
							return;
						}
						// An exception thrown by the callback is swallowed, so handlerCallBackExt
						// still runs.
						try{
							callback.onResponse(response,0,param);
						}catch(Exception e){	
						}
						// The size passed on is the GBK byte count of the response text.
						handlerCallBackExt(callback, response, param, url, getBytesLen(response), ts, null, 0);
					}
				}

			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					clear(url,param,false,ts);
					setIsfinsh(true);
					if (callback!=null) {
						HttpErrorProxy e = null;
						// Branch order matters: Volley's NoConnectionError extends NetworkError,
						// so it must be tested first, while timeout, server, auth and parse errors
						// extend VolleyError directly.
						if (error instanceof TimeoutError) {
							
							e=new TimeoutErrorProxy(TIME_OUT_TIP);
							callback.onErrorResponse(e,param);
						} else if (error instanceof ServerError) {
							// When the server replied, its status, body, headers and notModified
							// flag are copied into the proxy so the callback can read them;
							// otherwise a fixed tip is used.
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new ServerErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new ServerErrorProxy(SERVER_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof NoConnectionError) {
							
							e=new NoConnectionErrorProxy(TIME_OUT_TIP,100);
							callback.onErrorResponse(e,param);
						}
						else if (error instanceof NetworkError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new NetworkErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new NetworkErrorProxy(NET_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof AuthFailureError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new AuthFailureErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else if (error.getCause() == null) {
								e=new AuthFailureErrorProxy(error.getMessage());
								callback.onErrorResponse(e,param);
								
							}else {
								e=new AuthFailureErrorProxy(AUTH_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof VolleyError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new HttpErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new HttpErrorProxy();
								callback.onErrorResponse(e,param);
							}
						}
						// The status comes from VolleyErrorHelper and is 0 for a null error.
						handlerCallBackExt(callback, null, param, url, 0, ts, e, getHttpStatusByError(error));
					}
				}
			}){
				
				@Override
				protected String getStringParams() {
					// The body is the one this call stored, even if a later call on this client
					// changes the field.
					VolleyClient.this.setRequestParamData(bodyV1);
					return bodyV1;
				}
				
				// Returns the same policy object that is set on the request below, so both read
				// the same timeout and retries.
				@Override
				public RetryPolicy getRetryPolicy() {
					return defaultRetryPolicy;
				}
				
				// Built each time Volley asks for headers, so the "ap." value in getHeaderV1
				// carries the time of that call, not the time the request was built.
				@Override
				public Map<String, String> getHeaders() {
					Map<String, String> headerMap = getHeaderV1(md5Params,token,wafhead,paramSV1Header);
					// Passes an empty first argument and the JSON accept list; the multipart path
					// passes "identity" and a wider list.
					LPHeaderUtils.getNeedHeader(headerMap, "", "application/json, text/json, text/javascript");
					return headerMap;
				}
				
				
		};
		request.setRetryPolicy(defaultRetryPolicy);
		// Gzip handling follows isGzip here; multipart requests follow isGzipForMulti.
		request.setGzipPrase(isGzip);
		LPAegisLogNetDataUtils.setStringLogNetData(request, logData);
		currentRequest = request;
		// With repeat checking on, the flag stays true and the duplicate map alone filters
		// repeats; with it off, the flag turns false and blocks every further send on this client
		// until a listener runs.
		setIsfinsh(isRepeatflag());
		getRequestQueue(clientEmun).add(request);
	}else {
		// Other response types go through the V1 path, which registers the key again.
		clear(url,param,true,ts);
		// classz here is neither null nor String, so httpRequestV1Pri builds a JSON request for
		// it.
		httpRequestV1Pri(url, param, resource, clientReqId, classz, isMustNoRepeat);
	}
}

	@Override
	public void cancelRequest() {
		// Volley delivers neither a response nor an error for a cancelled request, so neither
		// listener runs after this.
		if (currentRequest!=null) {
			if (!currentRequest.isCanceled()) {
				currentRequest.cancel();
			}
		}
	}

	/*
     * @Title: httpRequestV1
     * @Description:v1 JSON数据请求
     */
	@Override
	public void httpRequestV1(String url, HttpClientParam param,RequestMethod resource, final long clientReqId,Class clazz,boolean isMustNoRepeat) {
		// A blank URL returns at once with no callback.
		if (StringUtils.isBlank(url)) {
			return;
		}
		
		httpRequestV1Pri(url, param, resource, clientReqId,clazz,isMustNoRepeat);
	}

	/**
	 * Both branches add the same WAF and V1 headers and differ only in the starting map. The V1
	 * header gets "ap." followed by the current milliseconds.
	 */
	private Map<String, String> getHeaderV1(String md5Params,String token,String wafhead ,String paramV1Header){
		Map<String, String> headerMap = handlerHeader();
		if (headerMap == null) {
			headerMap = super.getHeaders();
			HeaderUtils.getWafHeader(headerMap,md5Params,token,wafhead,true);
			HeaderUtils.getV1Header(headerMap,paramV1Header,"ap."+System.currentTimeMillis(),true);
		} else {
			HeaderUtils.getWafHeader(headerMap,md5Params,token,wafhead,true);
			HeaderUtils.getV1Header(headerMap,paramV1Header,"ap."+System.currentTimeMillis(),true);
		}
		return headerMap;
	}
	
	
	/*
     * @Title: httpRequestV1Pri
     * @Description:v1 数据请求
     */
	private void httpRequestV1Pri(final String url, final HttpClientParam param,RequestMethod resource, final long clientReqId,Class clazz,
			boolean isMustNoRepeat) {
		// Runs the same gate as httpRequestBatch: network, in-flight flag, duplicates, then
		// required parameters.
		final LPAegisLogNetData logData = LPAegisLogNetDataUtils.init(url);
		//时间戳ms
		final long ts = System.currentTimeMillis();
		if (!NetWorkUtils.hasNet(context!=null?context:SwiftApplication.getAppContext())) {
			LPAegisLogNetDataUtils.setNoNetWork(logData);
			if (callback!=null) {
				HttpErrorProxy proxy = new HttpErrorProxy(NO_NET_ERROR_TIP, HttpCallback.NO_WORKNET);
				callback.onErrorResponse(proxy,param);
				handlerCallBackExt(callback, null, param, url, 0, ts,proxy,getHttpStatusByError(new NetworkError()));
			}
			return;
		}
		if (!isIsfinsh()) {
			if (callback!=null) {
				callback.onErrorResponse(new RepeatErrorProxy(REPEAT_ERROR_TIP,HttpCallback.REPEAT_REQUEST));
			}
			return;
		}
		//防重复请求检查
		boolean isMustRequest = repeatTimeFromUrl(url, param,ts);
		if(isMustRequest){//true表示相同请求未经处理，不能继续再发相同请求
			if(isMustNoRepeat && isRepeatflag()){//检测重复请求检测是否开启
				LPAegisLogNetDataUtils.setIntercept(logData);
				return;
			}else{
				LPAegisLogNetDataUtils.setInterceptNotIntercept(logData);
			}
		}
		// 判断必要参数是否缺失
		paramSV1Header = "";
		if(param!=null){
			paramSV1Header = param.getParamV1Header();
		}
		if("param_error".equals(paramSV1Header)&&callback!=null){
			callback.onErrorResponse(new NullParamErrorProxy("必要参数为空！", HttpCallback.PARAM_NOTNULL_REQUEST));
			return;
		}
		paramSV1Body = "";
		if(param!=null){
				paramSV1Body = param.getParamV1Body();
			}
	 
		
		// Same timeout and retry choice as the batch path: for example reqtimeout 5000 wins over
		// any TIMEOUT.
		int reqTimeOut = reqtimeout > 0 ? reqtimeout : TIMEOUT == 0 ? 10000
				: TIMEOUT;
		RetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(reqTimeOut, getRetry() < 0 ? 1 : getRetry(), BaseHttpClient.DEFAULT_BACKOFF_MULT);
		Class classz = clazz;
		if (callback!=null&&callback.getMclazz() != null&& callback.getMclazz() != String.class) {//未设置响应类型默认String
			classz = callback.getMclazz();
		}
		
		final String wafhead=String.valueOf(ts);
		HashCode hashcode = Hashing.murmur3_128().hashString(paramSV1Body+wafhead, Charsets.UTF_8);
		final String md5Params=hashcode != null ? hashcode.toString() : "";
		final String token=ParamHandler.getWToken(md5Params);
		
		// Without a usable response class the reply stays a raw string, which is also the default
		// when the callback names none.
		if (classz == null || classz == String.class) {
			//String 方式
			BaseStringRequest request = new BaseStringRequest(resource.getResource(), url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					clear(url,param,false,ts);
					setIsfinsh(true);
					if (callback!=null) {
						if (response == null) {
							callback.onErrorResponse(new ParseErrorProxy(DATA_ERROR_TIP, HttpCallback.BUILE_OBJ_CLASSPARAM));
							return;
						}
						try {
							callback.onResponse(response,0,param);
						} catch (Exception e) {
						}
						handlerCallBackExt(callback, response, param, url, getBytesLen(response), ts, null, 0);
					}
				}

			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					clear(url,param,false,ts);
					setIsfinsh(true);
					if (callback!=null) {
						HttpErrorProxy e = null;
						if (error instanceof TimeoutError) {
							
							e=new TimeoutErrorProxy(TIME_OUT_TIP);
							callback.onErrorResponse(e,param);
						} else if (error instanceof ServerError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new ServerErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new ServerErrorProxy(SERVER_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof NoConnectionError) {
							
							e=new NoConnectionErrorProxy(TIME_OUT_TIP,100);
							callback.onErrorResponse(e,param);
						}
						else if (error instanceof NetworkError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new NetworkErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new NetworkErrorProxy(NET_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof AuthFailureError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new AuthFailureErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else if (error.getCause() == null) {
								e=new AuthFailureErrorProxy(error.getMessage());
								callback.onErrorResponse(e,param);
								
							}else {
								e=new AuthFailureErrorProxy(AUTH_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof VolleyError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new HttpErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new HttpErrorProxy();
								callback.onErrorResponse(e,param);
							}
						}
						handlerCallBackExt(callback, null, param, url, 0, ts, e, getHttpStatusByError(error));
					}
				}
			}){
				
				@Override
				protected String getStringParams() {
					// Reads the field at call time, so the value is whatever the latest send on
					// this client stored.
					VolleyClient.this.setRequestParamData(paramSV1Body);
					return paramSV1Body;
				}
				
				@Override
				public RetryPolicy getRetryPolicy() {
					return defaultRetryPolicy;
				}
				
				@Override
				public Map<String, String> getHeaders() {
					Map<String, String> headerMap = getHeaderV1(md5Params,token,wafhead,paramSV1Header);
					LPHeaderUtils.getNeedHeader(headerMap, "", "application/json, text/json, text/javascript");
					return headerMap;
				}
				
				
			};
			request.setRetryPolicy(defaultRetryPolicy);
			request.setGzipPrase(isGzip);
			LPAegisLogNetDataUtils.setStringLogNetData(request, logData);
			currentRequest = request;
			// Same rule as the batch path: the flag ends up equal to isRepeatflag().
			if (!isRepeatflag()) {
				setIsfinsh(false);
			}else {
				setIsfinsh(true);
			}
			getRequestQueue(clientEmun).add(request);
		}else {
			//type为json
			JsonRequest request =new JsonRequest<T>(resource.getResource(), url, classz, new Response.Listener<T>() {

				@Override
				public void onResponse(T body) {
					clear(url,param,false,ts);
					
					// Logs elapsed time when enabled: a send at 1000 answered at 1350 logs the URL
					// followed by ":::350ms".
					if (isOpenRequestTime()) {
						Log.i("requestTime", url+":::"+(System.currentTimeMillis()-ts)+"ms");
					}
					setIsfinsh(true);
					if (callback!=null) {
						if (body == null) {
							callback.onErrorResponse(new ParseErrorProxy(DATA_ERROR_TIP, HttpCallback.BUILE_OBJ_CLASSPARAM));
							return;
						}
						// The extended hook runs only for an HttpCallbackExt. Its state is
						// BaseResult.code parsed as an int, and stays 0 when the body is not a
						// BaseResult or the code is not numeric.
						try {
							callback.onResponse(body,0,param);
							if (callback instanceof HttpCallbackExt) {
								int state = 0;
								try {
									BaseResult res = (BaseResult) body;
									state = Integer.parseInt(res.code);
								} catch (Exception e) {
								}
								// The size is the GBK length of the body re-serialized by Gson,
								// not the bytes received.
								handlerCallBackExt(callback, body, param, url, getBytesLen(new Gson().toJson(body)), ts, null, state);
							}
						}
						catch (Exception e) {
							// Any exception from the callback becomes a parse error through the
							// one-argument onErrorResponse, which carries no param.
							ParseErrorProxy proxy = new ParseErrorProxy(DATA_ERROR_TIP, HttpCallback.BUILE_OBJ_CLASSPARAM);
							callback.onErrorResponse(proxy);
							if (callback instanceof HttpCallbackExt) {
								try {
									handlerCallBackExt(callback, body, param, url, getBytesLen(new Gson().toJson(body)), ts, proxy, getHttpStatusByError(new ParseError()));
								} catch (Exception ex) {
								}
							}
						}
					}
					// Runs after the callback, and also when there is none, passing the result's
					// code, msg and nginx fields to SafeFilter.
					if (body instanceof BaseResult) {
						BaseResult res = (BaseResult) body;
						if (SwiftApplication.getAppContext()!=null) {
							SafeFilter.filter(SwiftApplication.getAppContext(), res.code, res.msg, res.nginx);
						}
					}
				}

			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					clear(url,param,false,ts);
					setIsfinsh(true);
					if (callback!=null) {
						HttpErrorProxy e = null;
						if (error instanceof TimeoutError) {
							
							e=new TimeoutErrorProxy(TIME_OUT_TIP);
							callback.onErrorResponse(e,param);
						} else if (error instanceof ServerError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new ServerErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new ServerErrorProxy(SERVER_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}
						else if (error instanceof NoConnectionError) {
							
							e=new NoConnectionErrorProxy(TIME_OUT_TIP,100);
							callback.onErrorResponse(e,param);
						}
						else if (error instanceof NetworkError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new NetworkErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new NetworkErrorProxy(NET_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof AuthFailureError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new AuthFailureErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else if (error.getCause() == null) {
								e=new AuthFailureErrorProxy(error.getMessage());
								callback.onErrorResponse(e,param);
								
							}else {
								e=new AuthFailureErrorProxy(AUTH_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof ParseError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new ParseErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else if (error.getCause() == null) {
								e=new ParseErrorProxy(error.getMessage());
								callback.onErrorResponse(e,param);
								
							}else {
								e=new ParseErrorProxy(DATA_ERROR_TIP);
								callback.onErrorResponse(e,param);
							}
						}else if (error instanceof VolleyError) {
							if (error.networkResponse!=null) {
								NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
								e=new HttpErrorProxy(response);
								callback.onErrorResponse(e,param);
							}else {
								e=new HttpErrorProxy();
								callback.onErrorResponse(e,param);
							}
						}
						handlerCallBackExt(callback, null, param, url, 0, ts, e, getHttpStatusByError(error));
					}
				}
			},currentJsonType){
				
				@Override
				protected String getStringParams() throws AuthFailureError {
					VolleyClient.this.setRequestParamData(paramSV1Body);
					return paramSV1Body;
				}
				
				@Override
				public RetryPolicy getRetryPolicy() {
					return defaultRetryPolicy;
				}
				
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headerMap = getHeaderV1(md5Params,token,wafhead,paramSV1Header);
					LPHeaderUtils.getNeedHeader(headerMap, "", "application/json, text/json, text/javascript");
					return headerMap;
				}
				
				
				
			};
			request.setRetryPolicy(defaultRetryPolicy);
			request.setGzipPrase(isGzip);
			
			LPAegisLogNetDataUtils.setLogNetData(request, logData);
			currentRequest = request;
			if (!isRepeatflag()) {
				setIsfinsh(false);
			}else {
				setIsfinsh(true);
			}
			getRequestQueue(clientEmun).add(request);
		}
	}
	
	/*
     * @Title: httpRequestV1
     * @Description:Multipart数据请求
     */
	public void httpRequestV1(final String url, final HttpClientParam param, Map<String, File> filePathMap, Map<String, String> params, Class clazz,boolean isDelImage,List<String> delImgs,MultipartEntity... entitys) {
		// A blank URL returns with no callback and nothing sent.
		if (StringUtils.isBlank(url)) {
			return;
		}
		
		httpRequestPri(url,param,filePathMap,params,clazz,isDelImage,delImgs,entitys);
		
	}
	
	/**
	 * Multipart path: it checks network and the in-flight flag but makes no duplicate check and no
	 * required-parameter check. A first entity reporting isError ends with FILES_ERROR_TIP. The
	 * body comes from that entity, or from the string and file maps. Its listeners release neither
	 * the duplicate key nor the flag, and when isDelImage is set they delete the delImgs files
	 * after success or failure.
	 */
	private void httpRequestPri(final String url, final HttpClientParam param, final Map<String, File> files, final Map<String, String> strings, final Class clazz,final boolean isDelImage,final List<String> delImgs,MultipartEntity... entitys) {
		LPAegisLogNetData logData = LPAegisLogNetDataUtils.init(url);
		final long ts = System.currentTimeMillis();
		
		if (!NetWorkUtils.hasNet(context!=null?context:SwiftApplication.getAppContext())) {
			LPAegisLogNetDataUtils.setNoNetWork(logData);
			if (callback!=null) {
				HttpErrorProxy proxy = new HttpErrorProxy(NO_NET_ERROR_TIP, HttpCallback.NO_WORKNET);
				callback.onErrorResponse(proxy,param);
				handlerCallBackExt(callback, null, param, url, 0, ts,proxy,getHttpStatusByError(new NetworkError()));
			}
			return;
		}
		if (!isIsfinsh()) {
			if (callback!=null) {
				callback.onErrorResponse(new RepeatErrorProxy(REPEAT_ERROR_TIP,HttpCallback.REPEAT_REQUEST));
			}
			return;
		}
		
		// Only the first entity is examined, both here and when the body is built below.
		if (entitys!=null&&entitys.length>0&&entitys[0]!=null&&entitys[0].isError()) {
			LPAegisLogNetDataUtils.setLocalError(logData);
			if (callback!=null) {
				
				callback.onErrorResponse(new HttpErrorProxy(BaseHttpClient.FILES_ERROR_TIP, HttpCallback.FILES_ERROR_TIP),param);
			}
			return;
		}
		
		Class classz = clazz;
		if (callback!=null&&callback.getMclazz() != null && callback.getMclazz()!=String.class) {
			classz = callback.getMclazz();
		}
		// Falling back to String gives GsonMultipartRequest a class on every path.
		if (classz==null) {
			classz=String.class;
		}
		int reqTimeOut = reqtimeout > 0 ? reqtimeout : TIMEOUT == 0 ? 10000
				: TIMEOUT;
		RetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(reqTimeOut, getRetry() < 0 ? 1 : getRetry(), BaseHttpClient.DEFAULT_BACKOFF_MULT);
				
		paramSV1Header = "";
		if(param!=null){
			paramSV1Header = param.getParamV1Header();
		}
		paramSV1Body = "";
		if(param!=null){
			paramSV1Body = param.getParamV1Body();
		}
		// Header hash and token are made the same way as for JSON sends, from the stored body and
		// this timestamp.
		final String wafhead=String.valueOf(ts);
		HashCode hashcode = Hashing.murmur3_128().hashString(paramSV1Body+wafhead, Charsets.UTF_8);
		final String md5Params=hashcode != null ? hashcode.toString() : "";
		final String token=ParamHandler.getWToken(md5Params);
		
		
		GsonMultipartRequest request =new GsonMultipartRequest<T> (url, classz, new Response.Listener<T>() {

			@Override
			public void onResponse(T body) {
				// The body is passed on with no null check, unlike the JSON listener.
				if (callback!=null) {
					callback.onResponse(body,0,param);
					handlerCallBackExt(callback, body, param, url, getBytesLen(new Gson().toJson(body)), ts, null, 0);
				}
				
				// Deletion runs on a new thread to keep file I/O off the delivery thread; only
				// paths that point to regular files are deleted, each entry cast to String.
				if (isDelImage) {//删除文件
					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; delImgs != null && i < delImgs.size(); i++) {
								File file = new File((String) delImgs.get(i));
								if (file.isFile()) {
									file.delete();
								}
							}
						}
					}).start();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (callback!=null) {
					HttpErrorProxy e = null;
					// First branch takes any VolleyError outside the four named families,
					// ParseError for one; NoConnectionError is a NetworkError and goes to its own
					// branch below.
					if (error instanceof VolleyError && !(error instanceof TimeoutError || error instanceof ServerError || error instanceof NetworkError || error instanceof AuthFailureError)) {
						if (error.networkResponse!=null) {
							NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
							e=new HttpErrorProxy(response);
							callback.onErrorResponse(e,param);
						}else {
							e=new HttpErrorProxy(error.getMessage());
							callback.onErrorResponse(e,param);
						}
					
						
					}else if (error instanceof TimeoutError) {
						
						e=new TimeoutErrorProxy(TIME_OUT_TIP);
						callback.onErrorResponse(e,param);
					} else if (error instanceof ServerError) {
						if (error.networkResponse!=null) {
							NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
							e=new ServerErrorProxy(response);
							callback.onErrorResponse(e,param);
						}else {
							e=new ServerErrorProxy(SERVER_ERROR_TIP);
							callback.onErrorResponse(e,param);
						}
					}
					else if (error instanceof NoConnectionError) {
						
						e=new NoConnectionErrorProxy(TIME_OUT_TIP,100);
						callback.onErrorResponse(e,param);
					}
					else if (error instanceof NetworkError) {
						if (error.networkResponse!=null) {
							NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
							e=new NetworkErrorProxy(response);
							callback.onErrorResponse(e,param);
						}else {
							e=new NetworkErrorProxy(NET_ERROR_TIP);
							callback.onErrorResponse(e,param);
						}
					}else if (error instanceof AuthFailureError) {
						if (error.networkResponse!=null) {
							NetworkResponseProxy response = new NetworkResponseProxy( error.networkResponse.statusCode,  error.networkResponse.data,  error.networkResponse.headers, error.networkResponse.notModified);
							e=new AuthFailureErrorProxy(response);
							callback.onErrorResponse(e,param);
						}else if (error.getCause() == null) {
							e=new AuthFailureErrorProxy(error.getMessage());
							callback.onErrorResponse(e,param);
							
						}else {
							e=new AuthFailureErrorProxy(AUTH_ERROR_TIP);
							callback.onErrorResponse(e,param);
						}
					}
					handlerCallBackExt(callback, null, param, url, 0, ts, e, getHttpStatusByError(error));
				}
				if (isDelImage) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; delImgs != null && i < delImgs.size(); i++) {
								File file = new File((String) delImgs.get(i));
								if (file.isFile()) {
									file.delete();
								}
							}
						}
					}).start();
				}
			}
		}){
			
			@Override
			protected String getStringParams() throws AuthFailureError {
				VolleyClient.this.setRequestParamData(paramSV1Body);
				return paramSV1Body;
			}
			
			@Override
			public RetryPolicy getRetryPolicy() {
				return defaultRetryPolicy;
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headerMap = getHeaderV1(md5Params,token,wafhead,paramSV1Header);
				// Uploads send "identity" and a wider accept list that also allows HTML and plain
				// text.
				LPHeaderUtils.getNeedHeader(headerMap,"identity", "application/json, text/json, text/javascript, text/html, text/plain");
				return headerMap;
			}
			
		};
		
		// A prebuilt entity wins; otherwise string fields are added and then files, each map
		// flagging its own final item, so two strings are added with false, then true.
		if (entitys!=null&&entitys.length!=0&&entitys[0]!=null) {
			request.setMultipartEntity(entitys[0]);
		}else {
			if (strings != null && strings.size() > 0) {
				int i = 0;
				for (Map.Entry<String, String> parar : strings.entrySet()) {
					i++;
					request.addStringUpload(parar.getKey(), parar.getValue(), true, i == strings.size());
				}
				
			}

			if (files!=null&&files.size()>0) {
				int i=0;
				for(Map.Entry<String, File> entry:files.entrySet())
				{
					i++;
					request.addFileUpload(entry.getKey(), entry.getValue(), true,i==files.size());
				}
			}
		}
		
		
		request.setRetryPolicy(defaultRetryPolicy);
		// The connection timeout is set apart from the retry policy's timeout.
		request.setConnectionTimeout(getConnectiontimeout());
		LPAegisLogNetDataUtils.setLogNetData(request, logData);
		
		currentRequest = request;
		request.setGzipPrase(isGzipForMulti);
		getRequestQueueMulti().add(request);
	}

	/*
	 * @Title: httpRequestUploadV1
	 * @Description:Multipart数据请求，忽略OkMultipartBody
	 */
	@Override
	public void httpRequestUploadV1(String url, HttpClientParam param, Map filePathMap, Map params, Class clazz, boolean isDelImage, List delImgs,
			OkMultipartBody body) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		// The cast makes the varargs array hold one null element, so httpRequestPri builds from
		// the maps; isDelImage and delImgs are replaced by false and null.
		httpRequestV1(url, param, filePathMap, params, clazz, false, null, (MultipartEntity) null);
	}

/*
 * 多图参数
 */
	@Override
	public void httpRequestV1(String url, HttpClientParam param,String[] filePaths, boolean isDelImage) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		// UploadImageItem builds the multipart entity from the file paths; isDelImage is not
		// forwarded, and classzInit serves as the response class.
		UploadImageItem imageItem = new UploadImageItem(context, filePaths);
		MultipartEntity mutipartEntity = imageItem.getReqEntity();
		
		httpRequestV1(url,param,null, null,classzInit,false, null,mutipartEntity);
		
	}
	/*
	 * 多图参数
	 */
	@Override
	public void httpRequestV1(String url, HttpClientParam param, String[] filePaths, boolean isDelImage,boolean filled, Map info) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		
		// Same as the overload above, with filled and info also given to UploadImageItem.
		UploadImageItem imageItem = new UploadImageItem(context, filePaths, filled, info);
		MultipartEntity mutipartEntity = imageItem.getReqEntity();
		httpRequestV1(url,param,null, null,classzInit,false, null,mutipartEntity);
	}
	
	/*
	 * @Title: 处理callback回调
	 */
	private void handlerCallBackExt(final HttpCallback callback, final Object response,
			final HttpClientParam param, final String reqUrl, final int bytesLen, final long ts, final HttpErrorProxy e,
			final int nginxState) {
	}

}
