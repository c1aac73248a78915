/*
 * Abstract base for the request clients that holds two kinds of settings: static fields shared by
 * every client, such as common parameters, global headers, JSON parser type, default client type,
 * timeout and error tip texts, and per-instance fields such as the callback, result class, headers
 * and timeouts. Callers set the static values once, then get a client (HttpClientFactory picks the
 * subclass) and call init to attach a callback and result class before the subclass sends the
 * request and reports through that callback.
 */
package com.calrero.swift.httpclient.inters.impl;

import android.content.Context;
import android.os.Environment;

import com.calrero.swift.httpclient.inters.HttpInterface;
import com.calrero.swift.httpclient.inters.JsonType;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求类的唯一入口。所有的请求都要继承该类，他是一个抽象类
 * @param <T>
 */
public abstract class BaseHttpClient <T>  implements HttpInterface{
	/**
	 * Static, so one map of common parameters is shared by every client instance.
	 */
	public static HashMap<String, Object> currentParam= new HashMap<String, Object>();//公共参数





	public static long currentTime = 9 ;
	public static Map<String,Long> repeatTimes = new HashMap<String,Long>();
	public static Object object[] = new Object[3];
	public static JsonType jsonType = JsonType.Gson;

	public static boolean openRequestTime = false;

	public static String TIME_OUT_TIP = "请求超时！";
	public static String NO_NET_ERROR_TIP = "请连接网络！";
	public static String FILES_ERROR_TIP = "文件上传失败！";
	public static String REPEAT_ERROR_TIP = "重复提交请求！";
	public static String SERVER_ERROR_TIP = "服务器错误！";
	public static String NET_ERROR_TIP = "网络错误！";
	public static String DATA_ERROR_TIP = "数据异常！";
	public static String AUTH_ERROR_TIP = "认证失败！";

	public static volatile boolean openGateWay = false;



	public String getRequestParamData() {
		return requestParamData;
	}
	public void setRequestParamData(String requestParamData) {
		// Writes the static field, so a value set through any instance is seen by all instances
		// and returned by every getter.
		BaseHttpClient.requestParamData = requestParamData;
	}
	public static String requestParamData;//接口数据


	/**
	 * 设置当前请求使用的客户端类型
	 */
	public void setClientEmun(RequestHttpClientEmun clientEmun) {
		this.clientEmun = clientEmun;
	}

	public static long repeatReqTime ;//重复请求时间


	/**
	 * Built once when the class loads, from the external storage root plus /DCIM/TEMP.
	 */
	public static final String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/TEMP";



	/**
	 * 全局JSON解析类型
	 * @return
	 */
	public static JsonType getJsonType(){
		return jsonType;
	}

	/**
	 * 判断是否开启请求时间限制模式
	 * @return
	 */
	public static boolean isOpenRequestTime() {
		return openRequestTime;
	}


	public static void setJsonType(JsonType j){
		jsonType = j;
	}
	/**
	 * 设置重复提交时间
	 * @param t
	 */
	public static void setRepeatReqTime(long t){
		repeatReqTime = t ;
	}

	public static long getRepeatReqTime() {
		return repeatReqTime;
	}

	public static AppRoleListener appRoleListener;

	/**
	 * Per-instance connection timeout, 30*1000 = 30000, unless the setter changes it.
	 */
	protected int connectiontimeout = 30*1000;

	public int getConnectiontimeout() {
		return connectiontimeout;
	}

	public void setConnectiontimeout(int connectiontimeout) {
		this.connectiontimeout = connectiontimeout;
	}

	protected boolean repeatflag =true;

	public boolean isRepeatflag() {
		return repeatflag;
	}

	public void setRepeatflag(boolean repeatflag) {
		this.repeatflag = repeatflag;
	}

	/**
	 * Setter and getter both lock on the class, so a listener set on one thread is seen by the
	 * getter on another.
	 */
	static synchronized public  void  setAppRoleListener(AppRoleListener a){
		appRoleListener = a;
	}

	public static synchronized AppRoleListener getAppRoleListener(){
		return appRoleListener;
	}


	public abstract void cancelRequest();

	/**
	 * 结果对应的JavaBean类型
	 */
	protected Class classzInit;
	protected  HttpCallback<T> callback;
	protected Map<String,String>headers;


	protected Context context;
	protected boolean runAppCache = false;




	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	public  Map<String,String> getHeaders() {
		return headers;
	}

	public HttpCallback<T> getCallback() {
		return callback;
	}
	public void setCallback( HttpCallback<T> callback) {
		this.callback = callback;
	}

	protected static RequestHttpClientEmun deafultHttpClient = RequestHttpClientEmun.HTTPCLIENT;
	public static RequestHttpClientEmun getDeafultHttpClient(){
		return deafultHttpClient;
	}
	/**
	 * Copied from the static default when each instance is created; setClientEmun then overrides
	 * it for that instance only.
	 */
	protected RequestHttpClientEmun clientEmun = getDeafultHttpClient();


	protected static Map<String, String> globalHeader = new HashMap<String, String>();// 可以为application模式下的全局http调用

	public static Map<String, String> getGlobalHeader() {
		return globalHeader;
	}

	/**
	 *	判断当前请求是否已经完成 ,默认为true<br/>
	 * */
	private boolean isfinsh = true;

	protected boolean isIsfinsh() {
		return isfinsh;
	}
	protected void setIsfinsh(boolean isfinsh) {
		this.isfinsh = isfinsh;
	}

	/*
	 * @param headers
	 * @desc 增加客户端全局的header头部信息  <br/>
	 */
	public static void addGlobalHeader(Map<String, String> headers) {
		// A null or empty map is ignored; putAll replaces the value for a key already present, so
		// on duplicate names the later call wins.
		if (headers != null && headers.size() > 0) {
			globalHeader.putAll(headers);
		}
	}

	protected boolean isHttpEntity = true;



	protected boolean isGzip = false;

	public void setGzip(boolean gzip) {
		this.isGzip = gzip;
	}

	protected boolean isGzipForMulti=false;

	int retry = 1; // 默认的尝试连接网络的次数
	public int getRetry() {
		return retry;
	}

	/**
	 * Static, so setTIMEOUT changes it for every client, unlike the per-instance
	 * connectiontimeout.
	 */
	protected static int TIMEOUT =10*1000;

	public static void setTIMEOUT(int timeout){
		TIMEOUT=timeout;
	}
	protected static float DEFAULT_BACKOFF_MULT = 0.5f;
	/**
	 * HttpClientFactory reads this to choose the implementation; it returns deafultHttpClientEmun
	 * (OKHTTP unless changed), not the RequestHttpClientEmun default.
	 */
	static synchronized HttpClientEmun getHttpClientEmun() {
		return deafultHttpClientEmun;
	}
	protected static HttpClientEmun deafultHttpClientEmun = HttpClientEmun.OKHTTP;

	public void init(final HttpCallback callback, Class calssz) {
		this.callback=callback;
		this.classzInit=calssz;
	}

	/**
	 * Leaves classzInit as it was, so a result class set by an earlier init call stays in place.
	 */
	public void init(final HttpCallback callback) {
		this.callback = callback;
	}


	protected int reqtimeout = -1;


}
