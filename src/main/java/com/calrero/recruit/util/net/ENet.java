/*
 * Wraps NetOperate in a chained request builder that stores the domain, params, result class,
 * caching, toast and status-check settings. doRequest then resolves the result class and starts
 * the call. A request may first deliver the stored NetCache row, and in debug builds it may be
 * answered from a JSON file in the app's external cache folder instead of the network. Live
 * responses are written to the cache when caching is on and, when status checking is on, are sent
 * by NetStatus to onSuccess or onFail. Network errors can fall back to the stored row before
 * ending in noNet.
 */
package com.calrero.recruit.util.net;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述: 网络请求框架
 */
public class ENet<T extends BaseResult> implements INet<T> {

    private final NetOperate<T> mNetOperate;
    /**
     * Result type given to the parsers; if it is left null, doRequest fills it in from the
     * callback's type argument.
     */
    private Class<T>    mClazz;
    private CacheBuilder mCacheBuilder;
    private String      mDomain;
    /**
     * Passed unchanged as the last argument of doRequestV1.
     */
    private boolean mOpenRepeat = true;
    private boolean mShowToast  = true;
    /**
     * When false, every parsed response goes to onSuccess without NetStatus.
     */
    private boolean mCheckStatus = true;

    private static final String TAG = "NetLog";
    private static final String DEFAULT_DOMAIN = LPHttpApi.API_GATEWAY;
    /**
     * Evaluated once when the class loads, so the application context must already exist the first
     * time ENet is used.
     */
    private static final String DEBUG_CACHE = Environment.getExternalStorageDirectory() + "/Android/data/" +
            RecruitApplication.getContext().getPackageName() + "/cache/";

    public ENet(Context context) {
        this(context, DEFAULT_DOMAIN);
    }

    public ENet(Context context, String domain) {
        mDomain = domain;
        mNetOperate = new NetOperate<>(context);
        // A fresh builder has both flags off, so nothing is cached unless setCacheBuilder supplies
        // a configured one.
        mCacheBuilder = new CacheBuilder();
    }

    @Override
    public INet cat(boolean cat) {
        mNetOperate.cat(cat);
        return this;
    }

    @Override
    public INet param(BaseParamBean param) {
        mNetOperate.param(param);
        return this;
    }

    @Override
    public INet locker(Object locker) {
        mNetOperate.locker(locker);
        return this;
    }

    @Override
    public INet clazz(Class<T> clazz) {
        mClazz = clazz;
        return this;
    }

    @Override
    public INet url(String url) {
        // The domain is joined in when this call is made, e.g. domain "D" and url "/api/x" store
        // "D/api/x"; a later setDomain changes only what hasDebugCache strips off, not the stored
        // URL.
        mNetOperate.urlV1(mDomain + url);
        return this;
    }

    @Override
    public INet setShowToast(boolean showToast) {
        mShowToast = showToast;
        return this;
    }

    @Override
    public INet setCheckStatus(boolean checkStatus) {
        mCheckStatus = checkStatus;
        return this;
    }

    @Override
    public INet setDomain(String domain) {
        mDomain = domain;
        return this;
    }

    @Override
    public ENet<T> setCacheBuilder(CacheBuilder cacheBuilder) {
        // Must not be null: preRedCache and handleError call it without a check.
        mCacheBuilder = cacheBuilder;
        return this;
    }

    @Override
    public INet setOpenRepeat(boolean openRepeat) {
        mOpenRepeat = openRepeat;
        return this;
    }

    @Override
    public NetOperate<T> doRequest(RequestCallBack<T> call) {

        // 获取泛型，如果在调用的时候同时指定了clazz，那么会优先使用clazz指定的class。
        if (mClazz == null) {
            try {
                // 判断RequestCallBack如果并为空， 则去为其设置结果类型。
                if (call != null) {
                    // Reads the type argument of the callback's superclass, e.g. new
                    // RequestCallBack<UserResult>(){} yields UserResult; if the superclass is not
                    // parameterized or the argument is not a plain class, the cast throws and the
                    // finally block falls back to BaseResult.
                    Type superclass = call.getClass().getGenericSuperclass();
                    if (superclass != null) {
                        mClazz = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                    }
                }else{
                    mClazz = (Class<T>) BaseResult.class;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Whichever path ran, a class that is still null becomes BaseResult, so parsing
                // always has a type.
                if (mClazz == null) {
                    mClazz = (Class<T>) BaseResult.class;
                }
            }
        }
        invoke(call);
        return mNetOperate;
    }

    private void invoke(RequestCallBack<T> requestCallBack) {
        // The cached read does not stop the request, so with default cache on, the callback can
        // get onSuccess from both the stored row and the live response.
        preRedCache(requestCallBack);

        // 处理debug cache
        if (LPPackageUtils.isDebug()) {
            // In debug builds, a local file whose name matches the request path replaces the
            // network call entirely.
            String hasCache = hasDebugCache();
            if (hasCache != null) {
                requestDebugCache(hasCache, requestCallBack);
                return;
            }
        }
        requestNet(requestCallBack);
    }

    private void requestDebugCache(String hasCache, RequestCallBack<T> requestCallBack) {

        long start = System.currentTimeMillis();
        String path = DEBUG_CACHE + hasCache;
        File file = new File(path);
        if (file.exists()) {
            T response = null;
            try {
                FileInputStream inputStream = new FileInputStream(file);
                // The buffer is sized to the file length and decoded with the platform default
                // charset.
                byte[] bytes = new byte[(int) file.length()];
                inputStream.read(bytes);
                inputStream.close();
                String json = new String(bytes);
                Gson gson = new Gson();
                // Debug files are parsed with Gson, while stored database rows are parsed with
                // fastjson.
                response = (T) NBSGsonInstrumentation.fromJson(gson, json, mClazz);
                // An empty file makes Gson return null, and that case falls through to the
                // network.
                if (response == null) {
                    requestNet(requestCallBack);
                    return;
                }
                Log.d(TAG, "时长:" + (System.currentTimeMillis() - start));
                if (requestCallBack != null) {
                    if (mCheckStatus) {
                        if (NetStatus.checkStatus(response, mShowToast)) {
                            requestCallBack.onSuccess(response);
                        } else {
                            requestCallBack.onFail(response);
                        }
                    } else {
                        requestCallBack.onSuccess(response);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a cache that failed to read or parse falls back to the network.
                if (response == null) {
                    requestNet(requestCallBack);
                }
            }
        }
    }

    private void requestNet(RequestCallBack<T> requestCallBack) {
        // The anonymous callback keeps requestCallBack, so a response is routed to handleResponse
        // and an error to handleError.
        mNetOperate.doRequestV1(new NetOperate.SimpleRequestCallBack<T>() {
            @Override
            public void onResponse(T response) {
                handleResponse(response, requestCallBack);
            }
            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                handleError(error, requestCallBack);
            }
        }, mClazz, null, mOpenRepeat);
    }

    private String hasDebugCache() {

        if (mNetOperate.getmUrlV1() == null) {
            return null;
        }

        // Turns the full URL back into a file name, e.g. domain "D" and URL "D/api/userinfo" give
        // "userinfo"; list() returns bare entry names, so only a path without a slash can match.
        String url = mNetOperate.getmUrlV1().replace(mDomain, "").replace("/api/", "");
        File file = new File(DEBUG_CACHE);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String f : files) {
                    if (f != null && f.equals(url)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    private void handleError(HttpErrorProxy httpErrorProxy, RequestCallBack<T> requestCallBack) {
        if (requestCallBack != null) {
            // Used only with caching on and the error flag set; a missing row, null data or a
            // parse failure all end in noNet with the original error, and without a callback
            // nothing happens.
            if (mCacheBuilder.isOpenCache() && mCacheBuilder.isErrorCache()) {
                NetDBThreadManager.get().Select(mCacheBuilder.getKey(),
                                                mCacheBuilder.getParam(), new INetCacheSelectListener() {
                    @Override
                    public void selectComplete(NetCache cache) {
                        if (cache != null && cache.getData() != null) {
                            try {
                                T t = JSON.parseObject(cache.getData(), mClazz);
                                requestCallBack.onSuccess(t);
                            } catch (Exception e) {
                                e.printStackTrace();
                                requestCallBack.noNet(httpErrorProxy);
                            }
                        } else {
                            requestCallBack.noNet(httpErrorProxy);
                        }
                    }
                });
            } else {
                requestCallBack.noNet(httpErrorProxy);
            }
        }
    }

    private void handleResponse(T response, RequestCallBack<T> requestCallBack) {

        // The response is stored before its status is checked, so failed status codes are written
        // to the cache too.
        if (mCacheBuilder != null && mCacheBuilder.isOpenCache()) {
            NetCache cache = new NetCache(mCacheBuilder.getKey(), mCacheBuilder.getParam(), response);
            NetDBThreadManager.get().insertOrUpdate(cache);
        }

        if (requestCallBack != null) {
            // The status check runs here, after storing, and decides whether onSuccess or onFail
            // receives the response.
            if (mCheckStatus) {
                if (NetStatus.checkStatus(response, mShowToast)) {
                    requestCallBack.onSuccess(response);
                } else {
                    requestCallBack.onFail(response);
                }
            } else {
                requestCallBack.onSuccess(response);
            }
        }
    }

    private void preRedCache(RequestCallBack<T> requestCallBack) {
        // Only for default-cache builders: a stored row is parsed and given to onSuccess, while a
        // parse failure is only logged and the request still proceeds.
        if (mCacheBuilder.isOpenCache() && mCacheBuilder.isDefaultCache()) {
            NetDBThreadManager.get().Select(mCacheBuilder.getKey(), mCacheBuilder.getParam(), new INetCacheSelectListener() {
                @Override
                public void selectComplete(NetCache cache) {
                    if (cache != null && cache.getData() != null) {
                        try {
                            T t = JSON.parseObject(cache.getData(), mClazz);
                            if (requestCallBack != null) {
                                requestCallBack.onSuccess(t);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the request and ignores the result; the empty callback still resolves BaseResult as
     * the result class, and status checks with toasts still run.
     */
    public static void OnlyRequest(String url) {
        new ENet<>(RecruitApplication.getContext()).url(url).doRequest(new RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
            }
        });
    }

    public static void OnlyRequestDomain(String domain, String url) {
        // setDomain comes before url here because url joins the domain at the moment it is called.
        new ENet<>(RecruitApplication.getContext()).setDomain(domain).url(url).doRequest(new RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
            }
        });
    }

    public static void OnlyParamRequest(BaseParamBean params, String url) {
        new ENet<>(RecruitApplication.getContext()).param(params).url(url).doRequest(new RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
            }
        });
    }

    public static void OnlyParamAndDomainRequest(String domain, BaseParamBean params, String url) {
        new ENet<>(RecruitApplication.getContext()).setDomain(domain).param(params).url(url).doRequest(new RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
            }
        });
    }
}
