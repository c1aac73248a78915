/*
 * Builds and sends HTTP requests and delivers the parsed result to a caller-supplied callback,
 * using builder-style setters that return the same instance. A request gathers its parameters by
 * reflecting over @Parma fields of a BaseParamBean, optionally substituting @ParamFieldCheck
 * defaults. It then lazily creates one BaseHttpClient through HttpClientFactory, merges stored
 * cookies into the shared BaseHttpClient.globalHeader, and calls httpRequestV1 with the urlV1
 * address. Responses come back through an anonymous HttpCallbackExt that saves response cookies
 * and can normalise @ResultFieldCheck fields. It forwards to the callback only while the weakly
 * held locker is still alive. A result class must be supplied, through callBack() or a doRequestV1
 * argument, before the first request, because the client is built with it.
 */
package com.calrero.swift.httpclient.inters.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.ParamFieldCheck;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.swift.util.OtherUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求操作者
 */
public class NetOperate<T extends BaseResult> {
    private static final String TAG = NetOperate.class.getName();
    /**
     * Extra request headers handed to the client; addCookies may move their Cookie entry into the
     * global cookie header.
     */
    private Map<String, String> mHeaders;

    private Class<?> mResultClass;
    /**
     * Gates every callback; held weakly and defaulting to this instance, so callbacks fire unless
     * locker() names an Activity that is finishing or a Fragment being removed, or the referent is
     * collected.
     */
    private WeakReference<Object> mLocker;
    private BaseParamBean mParam;
    private String mUrl;
    private String mUrlV1;
    private boolean mCheckResult;
    private boolean mCheckParam;
    private HttpClientParam doRequestParam;
    /**
     * Copied to mClient.reqtimeout only when the client is first built; -1 is the constructor
     * default.
     */
    private int mReqtimeout;
    private boolean repeatflag;
    private boolean mIsSafeCookie;
    private boolean mIsGzip;
    private boolean runAppCache;
    private JsonType jsonType;
    private RequestHttpClientEmun httpClientEmun;
    private RequestMethod mMethod;
    private SimpleRequestCallBack<T> mCallBack;
    /**
     * Built once by createClient and reused by later requests on this instance.
     */
    private BaseHttpClient<?> mClient;
    private HttpErrorProxy mHttpError;
    private int connectionTimeout;
    protected Context mContext;

    private boolean mIsCatUse = false;

    /**
     * Defaults are POST, a 30000 ms connection timeout, the repeat flag on, cookie handling on and
     * gzip off; JSON type and client kind are read from BaseHttpClient's static settings at
     * construction time.
     */
    public NetOperate(Context context) {
        mLocker = new WeakReference<Object>(this);

        mUrlV1 = "";
        mCheckResult = false;
        mCheckParam = false;
        mReqtimeout = -1;
        repeatflag = true;
        mIsSafeCookie = true;
        mIsGzip = false;
        runAppCache = false;
        mMethod = RequestMethod.METHOD_POST;
        connectionTimeout = 30000;
        jsonType=BaseHttpClient.getJsonType();
        httpClientEmun=BaseHttpClient.getDeafultHttpClient();
        setContext(context);

    }

    public void doRequestV1() {
        // Resolves to the three-argument overload, so app cache is passed as true and the stored
        // callback, result class and method are used.
        doRequestV1(null, null, null);
    }

    public void doRequestV1(boolean app_cache) {
        doRequestV1(null, null, null, app_cache);
    }

    public void doRequestV1(SimpleRequestCallBack<? extends T> callBack,
            Class<?> clsResult) {
        doRequestV1(callBack, clsResult, null, true);
    }

    public void doRequestFromParamV1(SimpleRequestCallBack<? extends T> callBack,
            Class<?> clsResult, HttpClientParam requestParam) {
        // Sends the given prepared parameters as they are, skipping reflection over the
        // BaseParamBean.
        doRequestV1(callBack, clsResult, null, true, requestParam);
    }

    public void doRequestV1(SimpleRequestCallBack<? extends T> callBack,
            Class<?> clsResult, RequestMethod method) {
        doRequestV1(callBack, clsResult, method, true);
    }

    public void doRequestV1(SimpleRequestCallBack<? extends T> callBack,
            Class<?> clsResult, RequestMethod method,
            boolean app_cache) {
        doRequestV1(callBack, clsResult, method, app_cache, null);
    }

    /**
     * Null arguments keep the values already stored here, so a callback or result class set once
     * through callBack() carries over to later calls.
     */
    @SuppressWarnings("unchecked")
    public void doRequestV1(final SimpleRequestCallBack<? extends T> callBack,
            Class<?> clsResult, RequestMethod method,
            boolean app_cache, HttpClientParam requestParam) {

        if (callBack != null) {
            mCallBack = (SimpleRequestCallBack<T>) callBack;
        }

        if (clsResult != null) {
            mResultClass = clsResult;
        }

        if (method != null) {
            mMethod = method;
        }

        // Reset so that parameters from an earlier call on this reused instance are not sent
        // again.
        doRequestParam = null;

        if (requestParam != null) {
            doRequestParam = requestParam;
        } else {
            // A failure while reflecting over or checking the parameter bean is reported through
            // onErrorResponse while the locker is alive.
            try {
                doRequestParam = toParam();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                if (canCallBack() && mCallBack != null) {
                    mCallBack.onErrorResponse(new HttpErrorProxy(e
                            .getMessage()));
                }
            }
        }

        // Throws IllegalArgumentException when no result class has been given either here or
        // through callBack().
        createClient(mResultClass);

        if (canCallBack()) {
            // Stored cookies go into the static globalHeader shared by all clients, not only this
            // request; an empty store adds nothing.
            if (mIsSafeCookie) {
                Map<String, String> cookies = addCookies(mHeaders);
                if (BaseHttpClient.globalHeader == null) {
                    BaseHttpClient.globalHeader = new HashMap<>();
                }
                BaseHttpClient.globalHeader.putAll(cookies);
            }

            mClient.setHeaders(mHeaders);
            mClient.setGzip(mIsGzip);
            mClient.setRepeatflag(repeatflag);
            // setJsonType is static, so this sets the JSON type for every BaseHttpClient, not only
            // mClient.
            BaseHttpClient.setJsonType(jsonType);
            mClient.setClientEmun(httpClientEmun);

            // mMethod already holds method when it is non-null, so both branches yield the same
            // value; -1L and app_cache are passed straight to the client.
            mClient.httpRequestV1(mUrlV1, doRequestParam, method == null ? mMethod
                            : method, -1L,
                    mResultClass, app_cache);
        }
    }

    /**
     * Synchronized so that concurrent requests on one instance build at most one client; clsResult
     * reaches the factory only on that first build.
     */
    private synchronized void createClient(Class<?> clsResult) {

        if (clsResult == null) {
            throw new IllegalArgumentException("result is not null");
        }

        if (mClient == null) {
            mClient = HttpClientFactory.getInstance().buildHttpClient(
                    new HttpCallbackExt<T>() {
                        @Override
                        public void onResponse(final T result, int cmd,
                                HttpClientParam... params) {
                            // 数据返回成功，保存cookie
                            if (mIsSafeCookie) {
                                saveCookies(result);
                            }

                            if (canCallBack() && mCallBack != null) {
                                // On success checkResultField returns the same object it changed,
                                // so checkedResult is not null; any exception during checking
                                // falls back to delivering the unchecked result.
                                if (mCheckResult) {
                                    try {
                                        long startTime = System.currentTimeMillis();
                                        T checkedResult = (T) checkResultField(result,
                                                result.getClass());
                                        Log.e(TAG,
                                                "校验结果" + (System.currentTimeMillis() - startTime)
                                                        + " ms");
                                        if (checkedResult != null) {
                                            mCallBack.onResponse(checkedResult);
                                        } else {
                                            mCallBack.onResponse(result);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mCallBack.onResponse(result);
                                    }
                                } else {
                                    mCallBack.onResponse(result);
                                }
                            }

                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error,
                                HttpClientParam... params) {
                            if (canCallBack() && mCallBack != null) {
                                // mHttpError is recorded only when the error is actually
                                // delivered.
                                mHttpError = error;
                                mCallBack.onErrorResponse(error);
                            }
                        }
                    }, clsResult);

            // Copied only at first build, so later reqTimeout() calls do not reach an existing
            // client; the repeat flag is also re-applied before every request in doRequestV1.
            mClient.reqtimeout = mReqtimeout;
            mClient.setConnectiontimeout(getConnectionTimeout());
            mClient.setRepeatflag(isRepeatflag());
        }
    }

    /**
     * 保存cookie至本地
     */
    private void saveCookies(T result) {
        if (result != null) {
            // Cookies are taken from the responseHeader map carried on the result.
            SwiftCookieStore.getInstance().addCookies(result.responseHeader);
        }
    }

    /**
     * 添加本地cookie
     */
    private static synchronized Map<String, String> addCookies(
            Map<String, String> headers) {
        // Returns the store's cookie header map; when both it and the caller's headers hold a
        // non-empty Cookie, the two are joined and the caller's entry is removed, so the cookie is
        // not sent twice.
        Map<String, String> cookies = SwiftCookieStore.getInstance()
                .getCookieHeader();
        // An empty store returns a fresh empty map, leaving the caller's Cookie header untouched.
        if (MapUtils.isEmpty(cookies)) {
            return new HashMap<>();
        }
        if (!MapUtils.isEmpty(headers)) {
            if (headers.containsKey("Cookie")) {
                String cookieTemp = headers.get("Cookie");
                String cookie = cookies.get("Cookie");
                // Example: store value a=1 and header value b=2 give the merged Cookie a=1;b=2.
                if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(cookieTemp)) {
                    cookie = cookie + ";" + cookieTemp;
                    cookies.put("Cookie", cookie);
                    headers.remove("Cookie");
                }
            }
        }

        return cookies;
    }

    /**
     * 校验返回结果字段
     */
    protected Object checkResultField(Object result, Class<?> clazz)
            throws Exception {

        // A null top-level result throws, which makes onResponse deliver the unchecked result;
        // null nested fields are skipped by the o != null checks, but a null list element or map
        // value reaches getClass() and throws.
        if (result == null) {
            throw new Exception("callback result is null");
        }
        // 校验字段
        Field files[] = clazz.getDeclaredFields();
        for (Field f : files) {
            ResultFieldCheck anno = f.getAnnotation(ResultFieldCheck.class);
            if (anno != null) {
                // 字段注释
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                String name = f.getName();
                Object o = f.get(result);
                Class<?> fiestLevelClass = f.getType();
                if (fiestLevelClass.equals(String.class)) {
                    // Example: an annotated String holding null, "" or "NULL" is set to "" and
                    // logged, while "abc" is left alone.
                    if (o == null || TextUtils.isEmpty((String) o)
                            || "null".equalsIgnoreCase((String) o)) {
                        f.set(result, "");
                        Log.e(TAG, clazz.getSimpleName() + " " + name + "  为空");
                    }
                } else if (fiestLevelClass.equals(List.class)) {
                    // list循环校验下一层级
                    if (o != null) {
                        // Only fields declared exactly as List or Map get element-wise checks,
                        // each element being checked against its own runtime class.
                        List<?> list = (List<?>) o;
                        Iterator<?> i = list.iterator();
                        while (i.hasNext()) {
                            Object op = i.next();
                            checkResultField(op, op.getClass());
                        }
                    }
                } else if (fiestLevelClass.equals(Map.class)) {
                    if (o != null) { // map循环校验
                        Map<?, ?> maps = (Map<?, ?>) o;
                        Set<?> keys = maps.keySet();
                        Iterator<?> i = keys.iterator();
                        while (i.hasNext()) {
                            Object keyObject = i.next();
                            Object vlObject = maps.get(keyObject);
                            checkResultField(vlObject, vlObject.getClass());
                        }
                    }
                } else {
                    // Any other annotated field type is treated as a nested object and checked by
                    // its runtime class.
                    if (o != null) {
                        checkResultField(o, o.getClass());
                    }
                }
            }
        }

        // 继续递归校验父类字段
        Class<?> superclass = clazz.getSuperclass();
        // Recursion ends after Object, whose superclass is null; the same instance is returned,
        // changed in place.
        if (superclass != null) {
            checkResultField(result, superclass);
        }

        return result;
    }

    private HttpClientParam toParam() throws IllegalArgumentException,
            IllegalAccessException, InstantiationException {
        // With no param bean the request carries an empty HttpClientParam.
        HttpClientParam httpClientParam = new HttpClientParam();
        BaseParamBean param = getParam();
        if (param != null) {
            // Fields are collected in declaration order, subclass first and then each superclass.
            LinkedHashMap<String, Object> parmMap = parseParam(param.getClass(),
                    new LinkedHashMap<String, Object>(), param);
            httpClientParam.addParam(parmMap);
            logParam(parmMap);
        }
        return httpClientParam;
    }

    private LinkedHashMap<String, Object> parseParam(Class<?> clazz,
            LinkedHashMap<String, Object> parmMap, Object param)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException {
        // 找到需要转换成请求参数的字段
        Field[] files = clazz.getDeclaredFields();
        for (Field f : files) {
            Parma anno = f.getAnnotation(Parma.class);
            if (anno != null) {
                // 参数注释
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                String name = f.getName();
                Object o;
                // 校验参数
                if (mCheckParam) {
                    long l = System.currentTimeMillis();
                    o = checkParamField(f, param);
                    Log.e(TAG, "校验参数" + (System.currentTimeMillis() - l) + " ms");
                } else {
                    o = f.get(param);
                }

                // Keyed by field name; a superclass field with the same name replaces the value
                // but keeps the earlier key position in the LinkedHashMap.
                parmMap.put(name, o);
            }
        }

        // 父类可能没有注解 不是继承的Object 就继续向下递归解析
        Class<?> superClazz = clazz.getSuperclass();
        // Object is skipped because it declares no parameter fields.
        if (superClazz != null && !superClazz.equals(Object.class)) {
            parmMap = parseParam(superClazz, parmMap, param);
        }

        return parmMap;
    }

    /**
     * 校验各种type类型
     */
    private Object checkParamField(Field f, Object param)
            throws IllegalAccessException, IllegalArgumentException {
        // Each supported type treats one value as unset: null, empty or "null" for String, and
        // MIN_VALUE for primitives. An unset value is replaced by the matching @ParamFieldCheck
        // default; if that default is also the marker, the field goes to postError and its raw
        // value is returned. Example: an int left at Integer.MIN_VALUE with valueInt 8 yields 8.
        Object o = null;
        // 字段注释
        String name = f.getName();
        // Read only on the fallback path, so a field that can reach a fallback needs
        // @ParamFieldCheck as well as @Parma.
        ParamFieldCheck paramCheck = f.getAnnotation(ParamFieldCheck.class);
        Class<?> fiestLevelClass = f.getType();
        if (fiestLevelClass.equals(String.class)) { // 字符串
            o = (String) f.get(param);
            if (!(o == null || TextUtils.isEmpty((String) o) || "null"
                    .equalsIgnoreCase((String) o))) {
                return o;
            }
            // A default of "null", in any letter case, means no default was given.
            if (!"null".equalsIgnoreCase(paramCheck.valueString())) {
                return paramCheck.valueString();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(byte.class)) { // byte类型
            o = f.getByte(param);
            if ((byte) o != Byte.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueByte() != Byte.MIN_VALUE) {
                return paramCheck.valueByte();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(short.class)) { // short类型
            o = f.getShort(param);
            if ((short) o != Short.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueShort() != Short.MIN_VALUE) {
                return paramCheck.valueShort();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(int.class)) { // int类型
            o = f.getInt(param);
            if ((int) o != Integer.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueInt() != Integer.MIN_VALUE) {
                return paramCheck.valueInt();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(long.class)) {// long类型
            o = f.getLong(param);
            if ((long) o != Long.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueLong() != Long.MIN_VALUE) {
                return paramCheck.valueLong();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(char.class)) {// char类型
            o = f.getChar(param);
            if ((char) o != Character.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueChar() != Character.MIN_VALUE) {
                return paramCheck.valueChar();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(float.class)) {// float类型
            // Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values, so for float
            // and double the unset marker is that tiny positive number.
            o = f.getFloat(param);
            if ((float) o != Float.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueFloat() != Float.MIN_VALUE) {
                return paramCheck.valueFloat();
            } else {
                postError(name);
            }
        } else if (fiestLevelClass.equals(double.class)) {// double类型
            o = f.getDouble(param);
            if ((double) o != Double.MIN_VALUE) {
                return o;
            }
            if (paramCheck.valueDouble() != Double.MIN_VALUE) {
                return paramCheck.valueDouble();
            } else {
                postError(name);
            }
        } else {
            // Other types, including boxed and object fields, are returned without checks.
            o = f.get(param);
        }
        return o;
    }

    private void postError(String name) throws IllegalArgumentException {
        // Logs and uploads without throwing, so parameter building goes on with the unchecked
        // value.
        Log.e(TAG, name + " 校验不通过 ");
        OtherUtils.uploadException(new IllegalArgumentException(name
                + " 校验不通过 "));
    }

    private boolean canCallBack() {
        // True while the locker is reachable, and for an Activity while it is not finishing, or
        // for an android.app.Fragment while it is not being removed; any other locker type counts
        // as alive while referenced.
        Object locker = mLocker.get();
        if (locker == null) {
            return false;
        }

        if (locker instanceof Activity) {
            Activity a = (Activity) locker;
            return !a.isFinishing();
        }

        if (locker instanceof Fragment) {
            Fragment f = (Fragment) locker;
            return !f.isRemoving();
        }

        return true;
    }

    private void logParam(Map<String, Object> parmMap) {
        Iterator<Map.Entry<String, Object>> entries = parmMap.entrySet()
                .iterator();
        Map.Entry<String, Object> e;
        StringBuffer queryStr = new StringBuffer();
        while (entries.hasNext()) {
            e = entries.next();
            queryStr.append("[" + e.getKey() + "=" + e.getValue() + "]");
        }

    }

    public void cancel() {
        // Does nothing before the first request, since the client is created lazily.
        if (mClient != null) {
            mClient.cancelRequest();
        }
    }

    /**
     * 请求结果回调
     */
    public interface SimpleRequestCallBack<T extends BaseResult> {
        /**
         * Receives the result, checked when checkResultField(true) was set, only while
         * canCallBack() holds.
         */
        void onResponse(T result);

        /**
         * Receives both client errors and failures while building parameters.
         */
        void onErrorResponse(HttpErrorProxy error);
    }

    /**
     * 设置是否使用CAT
     */
    public NetOperate<T> cat(boolean cat) {
        setCatUseful(cat);
        return this;
    }

    /**
     * 设置CAT是否打开，默认关闭
     */
    private void setCatUseful(boolean isCatUse) {
        this.mIsCatUse = isCatUse;
    }

    private void setContext(Context context) {
        // An Activity is swapped for its application context so that this object does not hold the
        // Activity; lifecycle checks use the locker instead.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mContext = activity.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    public NetOperate<T> locker(Object object) {
        // A null argument is ignored and the previous locker kept.
        if (object != null) {
            setLocker(object);
        }
        return this;
    }

    private void setLocker(Object locker) {
        mLocker = new WeakReference<Object>(locker);
    }

    public NetOperate<T> reqTimeout(int time) {
        // Takes effect only before the first request, because the timeout is copied when the
        // client is built.
        setReqtimeout(time);
        return this;
    }

    private void setReqtimeout(int reqtimeout) {
        this.mReqtimeout = reqtimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /** The older proxy address; requests here go to the urlV1 gateway, this one is only kept. */
    public NetOperate<T> url(String url) {
        this.mUrl = url;
        return this;
    }

    public NetOperate<T> urlV1(String url) {
        // doRequestV1 sends to this address; it defaults to an empty string.
        setmUrlV1(url);
        return this;
    }

    public void setmUrlV1(String mUrl) {
        this.mUrlV1 = mUrl;
    }

    public String getmUrlV1() {
        return mUrlV1;
    }

    public NetOperate<T> repeat(boolean repeat) {
        // Same effect as repeatflag(); the value is copied into the client at build time and again
        // before each request.
        setRepeatflag(repeat);
        return this;
    }

    public NetOperate<T> param(BaseParamBean param) {
        setParam(param);
        return this;
    }

    private void setParam(BaseParamBean mParam) {
        this.mParam = mParam;
    }

    public BaseParamBean getParam() {
        return mParam;
    }

    public NetOperate<T> callBack(SimpleRequestCallBack<? extends T> mCallBack,
            Class<? extends T> mResultClass) {
        // Sets the callback and result class together; a result class is required before the first
        // request.
        setCallBack(mCallBack, mResultClass);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void setCallBack(SimpleRequestCallBack<? extends T> mCallBack,
            Class<? extends T> mResultClass) {
        this.mCallBack = (SimpleRequestCallBack<T>) mCallBack;
        this.mResultClass = mResultClass;
    }

    public SimpleRequestCallBack<T> getCallBack() {
        return mCallBack;
    }

    /**
     * 返回结果校验
     */
    public NetOperate<T> checkResultField(boolean check) {
        // Turns on normalising @ResultFieldCheck fields in successful responses before delivery;
        // off by default.
        mCheckResult = check;
        return this;
    }

    public NetOperate<T> repeatflag(boolean repeatflag) {
        this.repeatflag = repeatflag;
        return this;
    }

    public boolean isRepeatflag() {
        return repeatflag;
    }

    public void setRepeatflag(boolean repeatflag) {
        this.repeatflag = repeatflag;
    }

    public String getRequestData() {
        // Needs an earlier request, because mClient is created only inside doRequestV1.
        return mClient.getRequestParamData();
    }
}
