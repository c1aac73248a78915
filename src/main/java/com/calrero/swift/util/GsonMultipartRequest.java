/*
 * A Volley request that carries file and string upload fields and parses the JSON reply into the
 * given class with Gson. Each add call records its field in a map. When the md5 flag is set, it
 * also adds the field to a MultipartEntity created on first need. The maps, the entity and the
 * timeout are exposed through the MultiPartRequest getters. On a reply, the body is decoded with
 * the header charset, the network step is marked done, and the parsed object goes to setServerOk
 * before Volley delivers it to the listener.
 */
package com.calrero.swift.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.calrero.swift.httpclient.bean.request.BaseRequest;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.UploadProgressListener;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonMultipartRequest<T> extends BaseRequest<T> implements MultiPartRequest {


    private Class<T> mClass;
    private final Response.Listener<T> mListener;

    /**
     * Making a POST request and return a parsed object from JSON.
     */
    public GsonMultipartRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, listener, errorListener);
    }

    public GsonMultipartRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClass = clazz;
        mListener = listener;
    }

    private Map<String, File> fileUploads = new HashMap<String, File>();
    private Map<String, String> stringUploads = new HashMap<String, String>();

    /**
     * Stays null until an add call has md5 set, so requests that only fill the maps return null
     * from getMultipartEntity.
     */
    private MultipartEntity multipartEntity = null;
    private Gson mGson = new Gson();


    /**
     * Thirty seconds in milliseconds; this is the value getConnectTimeOut returns.
     */
    private int connectionTimeout = 1000 * 30;//默认30秒

    /**设置请求超时毫秒数*/
    public void setConnectionTimeout(int connectionTimeout){
        this.connectionTimeout = connectionTimeout;
    }

    @Override
    public String getBodyContentType() {
        // The type is form-urlencoded whatever was added, with the charset taken from the
        // request's params encoding.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public MultipartEntity getMultipartEntity() {
        return multipartEntity;
    }

    public void setMultipartEntity(MultipartEntity multipartEntity) {
        this.multipartEntity = multipartEntity;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            // Runs before parsing, so it happens even when the JSON turns out to be unparseable.
            setNetReqOver(response);
            // T must be a BaseResult type because the result is cast for setServerOk. Only an
            // unsupported charset becomes a ParseError here; other exceptions propagate.
            T result = NBSGsonInstrumentation.fromJson(mGson, json, mClass);
            setServerOk((BaseResult) result);
            return Response.success(
                    result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }


    //添加文件上传参数
    public void addFileUpload(String param, File file, boolean md5, boolean encrypt, UploadProgressListener listener) {
        // The map keeps only the last file for a repeated param, while the entity is only touched
        // when md5 is true.
        fileUploads.put(param, file);
        if (md5) {
            if (multipartEntity == null) {
                multipartEntity = new MultipartEntity();
            }
            multipartEntity.addPart(param, file, encrypt, listener);
        }
    }

    //添加文件上传参数
    public void addFileUpload(String param, File file, boolean md5, boolean encrypt) {
        addFileUpload(param, file, md5, encrypt, null);
    }

    //添加String文件上传参数
    public void addStringUpload(String param, String content, boolean md5, boolean encrypt) {
        stringUploads.put(param, content);
        if (md5) {
            if (multipartEntity == null) {
                multipartEntity = new MultipartEntity();
            }
            multipartEntity.addPart(param, content, encrypt);
        }
    }

    @Override
    public Map<String, File> getFileUploads() {
        return fileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return stringUploads;
    }

    @Override
    public int getConnectTimeOut() {
        return this.connectionTimeout;
    }
}
