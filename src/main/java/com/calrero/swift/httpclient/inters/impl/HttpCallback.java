/*
 * Abstract callback for one request: subclasses implement onResponse for a parsed result of type T
 * and onErrorResponse for failures, and mclazz holds the class of T, given to the constructor or
 * the setter.
 */
package com.calrero.swift.httpclient.inters.impl;

import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;

/**
 * 请求回调，子类必须继承该类
 * @param <T>
 */
public   abstract  class HttpCallback<T>{


    protected  Class<T>  mclazz ;
    public Class<T> getMclazz() {
        return mclazz;
    }

    public void setMclazz(Class<T> mclazz) {
        this.mclazz = mclazz;
    }

    public HttpCallback(Class<T> clazz){
        mclazz = clazz;
    }
    /**
     * Leaves mclazz null until setMclazz is called.
     */
    public HttpCallback(){

    }

    public  abstract void onErrorResponse(HttpErrorProxy error, HttpClientParam ...params);

    /**
     * 成功接口
     * @param response   数据
     * @param code 具体code，第几个
     * @param params   参数
     */

    public abstract void onResponse(T response,int code,HttpClientParam ...params);

    /**
     * Negative codes, public and not final, so any code can reassign them.
     */
    public static  int REPEAT_REQUEST = -194;//重复请求码
    public static int NO_WORKNET = -195;
    public static int BUILE_OBJ_CLASSPARAM = -196;
    public static int FILES_ERROR_TIP = -197;
    public static int PARAM_NOTNULL_REQUEST = -20002; // 参数不能为空
}
