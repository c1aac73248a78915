package com.calrero.swift.httpclient.inters;

import com.calrero.swift.httpclient.inters.impl.RequestMethod;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * http请求具体方法类
 * 
 */
public interface HttpInterface {
	
	/**
	 * 执行普通http请求
	 * @param url        请求链接
	 * @param param      请求参数
	 * @param method     请求方法
	 * @param reqTimeoutMillis 请求超时时间(单位:毫秒)
	 * @param classModel 封装对象
	 * @param isFile     该接口是否是下载文件
	 */void httpRequestV1(String url,HttpClientParam param,RequestMethod method,final long reqTimeoutMillis,Class classModel,boolean isFile);


	 /**
	  * Takes the same arguments as the timed httpRequestV1: reqTimeoutMillis is in milliseconds,
	  * classModel is the type the result is wrapped in, and isFile marks a file download.
	  */
	 void httpRequestBatch(String url,HttpClientParam param,RequestMethod method,final long reqTimeoutMillis,Class classModel,boolean isFile);
	 
	/**
	 * 执行普通http请求
	 * @param url        请求链接
	 * @param param      请求参数
	 * @param headers    请求头
	 * @param isCache    是否使用缓存
	 */
	void httpRequestV1(String url,HttpClientParam param,String[] headers,boolean isCache,boolean isFile,Map<String, String> paramWaf);


	/**
	 * 执行普通http请求
	 * @param url        请求链接
	 * @param param      请求参数
	 * @param headers    请求头
	 * @param isFile     该接口是否是下载文件
	 */
	void httpRequestV1(String url,HttpClientParam param,String[] headers,boolean isFile);

	/**执行文件上传
	 * @param url
	 * @param param
	 * @param files
	 * @param headers
	 * @param classModel
	 */
	void httpRequestUploadV1( String url, HttpClientParam param, Map<String, File> files,Map<String, String> headers, Class classModel,boolean isFile,List<String> keys, OkMultipartBody multiBody);

	
}
