/*
 * Sends several sub-requests as one batch POST or other method call and hands each sub-result back
 * by its URL path. Callers configure it through chained setters: paths, a parameter bean holding a
 * list of sub-params, a result bean holding template results, the endpoint URL and callbacks.
 * doRequestBatch pairs paths with params by index, serializes them into one "requests" entry, and
 * sends it through a lazily built client. The response envelope goes to the common callback. A
 * "data" object, when present and the flag is "1", is split by path, deserialized against the
 * template classes, optionally normalized by checkResultField, and delivered as a list to the
 * batch callback.
 */
package com.calrero.swift.httpclient.inters.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.swift.httpclient.bean.param.BaseBatchParamBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.RequestBatchBean;
import com.calrero.swift.httpclient.bean.request.BaseJson;
import com.calrero.swift.httpclient.bean.request.JsonInter;
import com.calrero.swift.httpclient.bean.result.BaseBatchResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.BatchResultBean;
import com.calrero.swift.httpclient.bean.result.ResultFieldCheck;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.JsonType;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.MapUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络批量操作
 */
public class NetOperateBatch<E extends BaseBatchParamBean<BaseParamBean>, T extends BaseBatchResult<BaseResult>> {

    private static final String TAG = NetOperateBatch.class.getName();

    protected android.content.Context mContext;

    private E mParam;

    private T mResults;

    /**
     * Filled by toResults before each send; maps each URL path to the template result whose
     * runtime class decides how that path's JSON is deserialized. A repeated path keeps only the
     * last template.
     */
    public Map<String, BaseResult> mResultMap;

    private BatchRequestCallBack mCallBack;

    private CommonRequestCallBack mCommonCallBack;

    private BaseHttpClient<?> mClient;

    private String mUrl;

    private List<String> mUrlPaths;

    private Map<String, String> mHeaders;

    private boolean mIsCatUse = false;

    /**
     * The referent is this instance, so canCallBack tests this object rather than a UI component.
     */
    private WeakReference<Object> mLocker = new WeakReference<Object>(this);

    private boolean mCheckResult = false;

    /**
     * Set when a request starts; response and callback logs print elapsed milliseconds from it.
     */
    private long startTime = 0;

    /**
     * Copied into the client's reqtimeout only when createClient first builds it.
     */
    private int mReqTimeout = -1;

    private boolean mRepeatFlag = true; // 请求连接失败后,是否可重复操作

    private boolean mIsSafeCookie = true; // 是否使用安全Cookies,默认是

    private boolean mIsGzip = false; // 是否使用gzip压缩文件

    private boolean runAppCache = false;

    private RequestMethod mMethod = RequestMethod.METHOD_POST;

    private HttpClientParam doRequestParam;

    private HttpErrorProxy mHttpError;

    /**
     * 30 seconds in milliseconds, applied only when the client is first built.
     */
    private int connectionTimeout = 30 * 1000;

    /**
     * 返回的json数据类型
     */
    private JsonType jsonType = BaseHttpClient.getJsonType();

    /**
     * Rebuilt on every request from the current JSON type; used to turn each path's JSON into its
     * template class.
     */
    private JsonInter mJsonInter;

    /**
     * Gets one bean per path that has a template, or per path that failed with an exception, in
     * the order of the URL paths.
     */
    public interface BatchRequestCallBack {

        /**
         * 数据请求响应回调
         */
        void onResponseResult(List<BatchResultBean> results);

    }

    /**
     * Gets the parsed envelope (flag, msg, code) and every error, including count mismatches,
     * parameter failures, transport errors and parse failures.
     */
    public interface CommonRequestCallBack {

        /**
         * 普通数据请求响应回调
         */
        public void onResponse(BaseResult str);

        /**
         * 数据请求错误回调
         */
        public void onErrorResponse(HttpErrorProxy error);
    }

    private RequestHttpClientEmun httpClientEmun = BaseHttpClient.getDeafultHttpClient();

    /**
     * An Activity is swapped for its application context in setContext.
     */
    public NetOperateBatch(Context context) {
        super();
        setContext(context);
    }

    /**
     * Passing nulls keeps the callbacks and method set earlier through the builder; isCatUse
     * defaults to true.
     */
    public void doRequestBatch() {
        this.doRequestBatch(null, null, null);
    }

    public void doRequestBatch(CommonRequestCallBack commonCallBack, BatchRequestCallBack callBack, RequestMethod method) {
        doRequestBatch(commonCallBack, callBack, method, true);
    }

    public void doRequestBatch(CommonRequestCallBack commonCallBack, BatchRequestCallBack callBack,
            RequestMethod method, boolean isCatUse) {
        doRequestBatch(commonCallBack, callBack, method, isCatUse, null);
    }

    /**
     * Requires urlPaths and param to be set first, because the count check dereferences both. A
     * non-null url argument is sent as-is instead of the params built from the parameter bean.
     */
    public void doRequestBatch(CommonRequestCallBack commonCallBack, BatchRequestCallBack callBack,
            RequestMethod method, boolean isCatUse, HttpClientParam url) {
        Log.e("NetOperateBatch", "request start time = " + System.currentTimeMillis());
        startTime = System.currentTimeMillis();

        // Null arguments never overwrite earlier settings, so builder-configured callbacks survive
        // the short overloads.
        if (commonCallBack != null) {
            this.setCommonCallBack(commonCallBack);
        }

        if (callBack != null) {
            this.setBatchCallBack(callBack);
        }

        if (method != null) {
            this.mMethod = method;
        }
        // Paths and params are paired by index, so their counts must match. On a mismatch the
        // common callback, if set, gets an error and nothing is sent.
        if (mUrlPaths.size() != getParam().getParamList().size()) {
            if (mCommonCallBack != null) {
                mCommonCallBack.onErrorResponse(new HttpErrorProxy("url与param数量不匹配"));
            }
            return;
        }
        // The global JSON type is read fresh on each request, so a change between calls takes
        // effect on the next one.
        this.jsonType = BaseHttpClient.getJsonType();
        this.mJsonInter = BaseJson.createJsonInter(jsonType);

        // Cleared so parameters from a previous call on this object are not resent. A toParam
        // failure is reported to the common callback.
        this.doRequestParam = null;
        if (url != null) {
            doRequestParam = url;
        } else {
            try {
                doRequestParam = toParam();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                if (canCallBack() && mCommonCallBack != null) {
                    mCommonCallBack.onErrorResponse(new HttpErrorProxy(e.getMessage()));
                }
            }
        }
        // Must run before the request so mResultMap exists when the response arrives; its
        // exceptions leave mResultMap as it was.
        try {
            toResults();

        } catch (Exception e) {
        }

        // Built once per instance; later requests reuse the client and its response callback.
        createClient();

        if (!canCallBack()) {
            return;
        }

        // 根据参数判断,是否启用cookies,默认开启
        if (mIsSafeCookie) {
            // addCookies may move a caller-supplied Cookie header into the merged value and remove
            // it from mHeaders, so it must run before setHeaders. The merged cookies go into the
            // static global header shared by every BaseHttpClient.
            Map<String, String> cookieMap = addCookies(mHeaders);
            if (BaseHttpClient.globalHeader == null) {
                BaseHttpClient.globalHeader = new HashMap<String, String>();
            }
            BaseHttpClient.globalHeader.putAll(cookieMap);
        }
        mClient.setHeaders(mHeaders);
        mClient.setGzip(mIsGzip);
        mClient.setRepeatflag(mRepeatFlag);
        BaseHttpClient.setJsonType(jsonType);
        mClient.setClientEmun(httpClientEmun);
        // A non-null method was already stored in mMethod above, so both branches send the same
        // method. The response is requested as a raw String and parsed in parseJSON.
        mClient.httpRequestBatch(mUrl, doRequestParam, method == null ? mMethod : method, -1L, String.class, isCatUse);

    }

    /**
     * Pairs results with paths by index, e.g. paths ["/a","/b"] and results [r1,r2] give
     * {"/a":r1,"/b":r2}. The TreeMap sorts by path, but lookups are by key, so delivery order
     * still follows mUrlPaths. More results than paths makes mUrlPaths.get throw. An empty or null
     * result list leaves mResultMap unchanged.
     */
    private void toResults() throws IllegalArgumentException, IllegalAccessException, InstantiationException {
        List<BaseResult> resultList = getResults().getResultList();
        if (resultList != null && resultList.size() > 0) {
            mResultMap = new TreeMap<String, BaseResult>();
            for (int i = 0; i < resultList.size(); i++) {
                mResultMap.put(mUrlPaths.get(i), resultList.get(i));
            }

        }

    }

    private synchronized void createClient() {
        if (null == mClient) {
            // The anonymous callback reads this object's current fields when a response arrives,
            // so settings changed after creation still affect parsing.
            mClient = HttpClientFactory.getInstance().buildHttpClient(new HttpCallbackExt<String>() {

                @Override
                public void onResponse(String response, int code, HttpClientParam... params) {
                    Log.e("requestTime", "onResponse = " + response);
                    Log.e("NetOperateBatch", "response time = " + (System.currentTimeMillis() - startTime));

                    parseJSON(response);

                }

                @Override
                public void onErrorResponse(HttpErrorProxy error, HttpClientParam... params) {
                    // The error is stored in mHttpError only when it is actually dispatched.
                    if (canCallBack() && mCommonCallBack != null) {
                        mHttpError = error;
                        mCommonCallBack.onErrorResponse(error);
                    }

                }
            }, String.class);

            mClient.reqtimeout = mReqTimeout;
            mClient.setConnectiontimeout(getConnectionTimeout());

            // The repeat flag is also reapplied on every request in doRequestBatch.
            mClient.setRepeatflag(isRepeatFlag());

        }
    }

    /**
     * A body that is not a JSON object throws JSONException and is reported to the common
     * callback; nothing reaches the batch callback.
     */
    private void parseJSON(String response) {
        try {
            JSONObject common = new JSONObject(response);
            processCommon(common);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            if (canCallBack() && mCommonCallBack != null) {
                mCommonCallBack.onErrorResponse(new HttpErrorProxy(e.getMessage()));
            }
        }
    }

    /**
     * Walks paths in mUrlPaths order. optString yields "" for a missing key, and that string is
     * still handed to the deserializer. A path with no template adds no bean. Any exception,
     * including deserialization, adds an error bean so the batch stays aligned with its failures.
     */
    private void processResponseJson(JSONObject obj) {
        List<BatchResultBean> beanList = new ArrayList<BatchResultBean>();
        for (String url : mUrlPaths) {
            BatchResultBean batchBean = new BatchResultBean();
            try {
                String jsonStr = obj.optString(url);
                BaseResult baseResult = mResultMap.get(url);
                if (baseResult != null) {

                    baseResult = (BaseResult) mJsonInter.strToObj(jsonStr, baseResult.getClass());
                    // With checking on, a failed check replaces that path's result with an error
                    // bean while other paths are unaffected.
                    if (mCheckResult) {
                        long currentTimeMillis;
                        try {
                            currentTimeMillis = System.currentTimeMillis();
                            baseResult = (BaseResult) checkResultField(baseResult, baseResult.getClass());
                            batchBean.baseResult = baseResult;
                            batchBean.httpErrorProxy = null;

                            Log.e(TAG, "校验结果" + (System.currentTimeMillis() - currentTimeMillis) + " ms");
                        } catch (Exception e) {
                            e.printStackTrace();
                            batchBean.baseResult = null;
                            batchBean.httpErrorProxy = new HttpErrorProxy("batch数据异常！");
                        }
                    } else {

                        batchBean.baseResult = baseResult;
                        batchBean.httpErrorProxy = null;
                    }
                    beanList.add(batchBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                batchBean.baseResult = null;
                batchBean.httpErrorProxy = new HttpErrorProxy("batch数据异常！");
                beanList.add(batchBean);
            }

        }

        if (canCallBack() && mCallBack != null) {

            Log.e("NetOperateBatch", "batchCallBack time = " + (System.currentTimeMillis() - startTime));

            mCallBack.onResponseResult(beanList);
        }
    }

    /**
     * Expects an envelope such as {"flag":"1","msg":...,"code":...,"data":{"/a":{...}}}. The
     * common callback fires before data is parsed, for any numeric flag. Only flag "1" with a data
     * object reaches processResponseJson. A missing or non-numeric flag makes parseInt throw
     * NumberFormatException and only an error callback is made.
     */
    private void processCommon(JSONObject common) {
        try {
            BaseResult common_result = new BaseResult();
            String flag = common.optString("flag");
            common_result.flag = Integer.parseInt(flag);
            if (common.has("msg")) {
                String msg = common.optString("msg");
                common_result.msg = msg;
            }
            if (common.has("code")) {
                String code = common.optString("code");
                common_result.code = code;
            }
            if (canCallBack() && mCommonCallBack != null) {

                Log.e("NetOperateBatch", "commonCallBack time = " + (System.currentTimeMillis() - startTime));
                mCommonCallBack.onResponse(common_result);

            }

            // 解析data
            if ("1".equals(flag) && common.has("data")) {
                // getJSONObject throws JSONException if "data" is not an object, which lands in
                // the catch below.
                JSONObject obj = common.getJSONObject("data");
                processResponseJson(obj);

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();

            if (canCallBack() && mCommonCallBack != null) {
                mCommonCallBack.onErrorResponse(new HttpErrorProxy("json 解析失败"));
            }

        } catch (JSONException e) {
            e.printStackTrace();

            if (canCallBack() && mCommonCallBack != null) {
                mCommonCallBack.onErrorResponse(new HttpErrorProxy("json 解析失败"));
            }

        }
    }

    /**
     * Static synchronized, so it locks on the class and serializes cookie merging across all
     * instances. With an empty store an empty map is returned and the caller's Cookie header stays
     * in headers. Example: store "a=1" and header "b=2" give "a=1;b=2", and "Cookie" is removed
     * from headers. If either value is empty, nothing is merged.
     */
    private static synchronized Map<String, String> addCookies(Map<String, String> headers) {
        Map<String, String> cookieHeader = SwiftCookieStore.getInstance().getCookieHeader();

        if (MapUtils.isEmpty(cookieHeader)) {
            return new HashMap<String, String>();
        }

        if (!MapUtils.isEmpty(headers) && headers.containsKey("Cookie")) {
            String header = headers.get("Cookie");
            String cookie = cookieHeader.get("Cookie");
            if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(header)) {
                cookie += ";" + header;
                cookieHeader.put("Cookie", cookie);
                headers.remove("Cookie");
            }
        }
        return cookieHeader;

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Object checkResultField(Object result, Class<?> clazz) throws Exception {
        if (result != null) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                ResultFieldCheck fieldCheck = field.getAnnotation(ResultFieldCheck.class);
                if (fieldCheck != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    String key = field.getName();
                    Object value = field.get(result);
                    Class subClazz = field.getType();
                    if (subClazz.equals(String.class)) {
                        if (value == null
                                || TextUtils.isEmpty((String) value)
                                || "null".equalsIgnoreCase((String) value)) {
                            field.set(result, "");
                            Log.e(TAG, clazz.getSimpleName() + " " + key + "  为空");
                        }
                    } else if (subClazz.equals(List.class)) {
                        if (value != null) {
                            for (Object object : (List) value) {
                                checkResultField(object, object.getClass());
                            }
                        }
                    } else if (subClazz.equals(Map.class)) {
                        if (value != null) {
                            Map map = (Map) value;
                            Set keySet = map.keySet();
                            for (Object object : keySet) {
                                Object subobj = map.get(object);
                                checkResultField(subobj, subobj.getClass());
                            }
                        }
                    } else {
                        if (value != null) {
                            checkResultField(value, value.getClass());
                        }
                    }
                }

            }
            // 如果类有父类，则同时处理父类
            Class superClass = clazz.getSuperclass();
            if (superClass != null) {
                checkResultField(result, superClass);
            }
        } else {
            throw new Exception("callback result is null");
        }

        return result;
    }

    /**
     * 参数转换
     */
    private HttpClientParam toParam() throws IllegalArgumentException, IllegalAccessException,
            InstantiationException {

        // With a null parameter bean an empty HttpClientParam is returned, and the request is sent
        // with no "requests" entry.
        HttpClientParam hcp = new HttpClientParam();
        E param = this.getParam();
        if (param != null) {
            Class<?> clazz = param.getClass();
            LinkedHashMap<String, Object> requestMap = new LinkedHashMap<String, Object>();
            LinkedHashMap<String, Object> linkedHashMap = parseParam(clazz, requestMap, param);
            hcp.addParam(linkedHashMap);
            logParam(linkedHashMap);
        }
        return hcp;
    }

    /**
     * Reads getParamList reflectively with getMethod, which also finds a public method the runtime
     * class inherits. A NoSuchMethodException is caught, and the map comes back without a
     * "requests" entry.
     */
    @SuppressWarnings("rawtypes")
    private LinkedHashMap<String, Object> parseParam(Class<?> clazz, LinkedHashMap<String, Object> map, Object a)
            throws IllegalArgumentException, IllegalAccessException, InstantiationException {
        try {
            // Pairs each sub-param with the path at the same index, e.g. paths ["/x","/y"] and
            // params [p1,p2] give beans ("/x",p1) and ("/y",p2). The list is serialized to one
            // JSON string stored under "requests". Fewer paths than params makes mUrlPaths.get
            // throw.
            List mParams = (List) clazz.getMethod("getParamList", (Class[]) null).invoke(a, (Object[]) null);
            if (mParams != null && mParams.size() > 0) {
                List<RequestBatchBean> batchParams = new ArrayList<RequestBatchBean>();
                Gson gson = new Gson();
                for (int i = 0; i < mParams.size(); i++) {
                    String url = mUrlPaths.get(i);
                    RequestBatchBean requestBean = new RequestBatchBean(url, (BaseParamBean) mParams.get(i));
                    batchParams.add(requestBean);
                }

                String requests = !(gson instanceof Gson) ? gson.toJson(batchParams) : NBSGsonInstrumentation.toJson(gson,
                        batchParams);
                LogUtils.e("requests = " + requests);
                map.put("requests", requests);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * Returns false only when the referent is gone, or it is a finishing Activity or a removing
     * Fragment; any other live object allows callbacks.
     */
    private boolean canCallBack() {
        boolean canCallBack = false;
        Object locker = mLocker.get();
        if (locker != null) {

            if (locker instanceof Activity) {
                canCallBack = !((Activity) locker).isFinishing();
            } else if (locker instanceof Fragment) {
                canCallBack = !((Fragment) locker).isRemoving();
            } else {
                canCallBack = true;
            }
        }
        return canCallBack;
    }

    /**
     * Formats each entry as [key=value].
     */
    private void logParam(Map<String, Object> map) {

        StringBuffer log = new StringBuffer();
        Set<Entry<String, Object>> entrySet = map.entrySet();
        for (Entry<String, Object> entry : entrySet) {
            log.append("[" + entry.getKey() + "=" + entry.getValue() + "]");
        }

    }

    /**
     * Keeping the application context instead of an Activity means this object does not hold the
     * Activity itself.
     */
    private void setContext(Context context) {
        if (context != null && context instanceof Activity) {
            this.mContext = ((Activity) context).getApplicationContext();
        } else {
            this.mContext = context;
        }
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Builder-style setters return this so configuration can be chained before doRequestBatch.
     */
    public NetOperateBatch<E, T> urlPaths(List<String> paths) {
        setUrls(paths);
        return this;
    }

    public void setUrls(List<String> paths) {
        // Stores the caller's list itself, so later changes to that list affect pairing and
        // response lookup.
        this.mUrlPaths = paths;
    }

    public NetOperateBatch<E, T> repeat(boolean flag) {

        setRepeatFlag(flag);

        return this;
    }

    public NetOperateBatch<E, T> param(E param) {
        setParam(param);

        return this;
    }

    private void setParam(E mParam) {
        this.mParam = mParam;
    }

    public E getParam() {
        return mParam;
    }

    public T getResults() {
        return mResults;
    }

    /**
     * The template instances here decide each path's result class; their order must match the URL
     * paths.
     */
    public NetOperateBatch<E, T> result(T result) {
        setResults(result);
        return this;
    }

    public void setResults(T mResults) {
        this.mResults = mResults;
    }

    public NetOperateBatch<E, T> url(String url) {
        setUrl(url);

        return this;
    }

    private void setUrl(String url) {
        this.mUrl = url;
    }

    public NetOperateBatch<E, T> batchCallBack(BatchRequestCallBack batchRequestCallBack) {
        setBatchCallBack(batchRequestCallBack);

        return this;
    }

    private void setBatchCallBack(BatchRequestCallBack callBack) {
        this.mCallBack = callBack;
    }

    public NetOperateBatch<E, T> commonCallBack(CommonRequestCallBack commonRequestCallBack) {
        setCommonCallBack(commonRequestCallBack);

        return this;
    }

    private void setCommonCallBack(CommonRequestCallBack callBack) {
        this.mCommonCallBack = callBack;
    }

    public boolean isRepeatFlag() {
        return mRepeatFlag;
    }

    public void setRepeatFlag(boolean mRepeatFlag) {
        this.mRepeatFlag = mRepeatFlag;
    }

}
