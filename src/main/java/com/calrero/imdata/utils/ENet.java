/*
 * Wraps NetOperate in a fluent builder for the IM gateway. Callers set params and a path, and
 * doRequest then resolves the result class and sends the request. A parsed response goes to the
 * RequestCallBack as onSuccess or onFail, using NetStatus when status checking is on, and
 * transport errors go to noNet. The resolved class is cached on the instance, so one ENet serves
 * one result type.
 */
package com.calrero.imdata.utils;

import android.content.Context;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ENet<T extends BaseResult> implements INet<T> {

    private static final String DEFAULT_DOMAIN = API.API_GATEWAY;

    /**
     * Resolved on the first doRequest and reused for every later request on this instance.
     */
    private Class<T> mClazz;

    /**
     * Passed as the last argument of doRequestV1 and changed through setOpenRepeat.
     */
    private boolean mOpenRepeat = true;
    private boolean mShowToast = true;
    private boolean mCheckStatus = true;

    private final NetOperate<T> mNetOperate;


    private String mDomain;

    public ENet(Context context) {
        this(context, DEFAULT_DOMAIN);
    }

    public ENet(Context context, String domain) {
        mDomain = domain;
        mNetOperate = new NetOperate<>(context);
    }

    @Override
    public INet<T> param(BaseParamBean paramBean) {
        mNetOperate.param(paramBean);
        return this;
    }

    @Override
    public INet<T> url(String url) {
        // Joins the domain and path by plain concatenation and inserts no separator, so the path
        // must bring its own leading slash.
        mNetOperate.urlV1(mDomain + url);
        return this;
    }

    @Override
    public NetOperate<T> doRequest(INet.RequestCallBack<T> requestCallBack) {
        if (mClazz == null) {
            try {
                if (requestCallBack != null) {
                    // Reads T from the callback's generic superclass, so new
                    // RequestCallBack<IMConfigResult>(){} gives IMConfigResult. A superclass
                    // without a concrete type argument makes a cast throw, and the catch absorbs
                    // that.
                    final Type type = requestCallBack.getClass().getGenericSuperclass();
                    if (type != null) {
                        mClazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                    }
                } else {
                    mClazz = (Class<T>) BaseResult.class;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Any failure to resolve the class falls back to BaseResult, so the response still
                // parses into some class.
                if (mClazz == null) {
                    mClazz = (Class<T>) BaseResult.class;
                }
            }
        }
        invoke(requestCallBack);
        return mNetOperate;
    }

    private void invoke(final RequestCallBack<T> requestCallBack) {
        final NetOperate.SimpleRequestCallBack<T> callBack = new NetOperate.SimpleRequestCallBack<T>() {
            @Override
            public void onResponse(T response) {
                if (requestCallBack != null) {
                    // When checking is on, a null response or one whose flag is 0 goes to onFail
                    // instead of onSuccess.
                    if (mCheckStatus) {
                        if (NetStatus.checkStatus(response)) {
                            requestCallBack.onSuccess(response);
                        } else {
                            requestCallBack.onFail(response);
                        }
                    } else {
                        requestCallBack.onSuccess(response);
                    }
                }

            }

            @Override
            public void onErrorResponse(HttpErrorProxy netError) {
                if (requestCallBack != null) {
                    requestCallBack.noNet(netError);
                }
            }
        };

        mNetOperate.doRequestV1(callBack, mClazz, null, mOpenRepeat);
    }

    @Override
    public INet<T> setOpenRepeat(boolean open) {
        this.mOpenRepeat = open;
        return this;
    }


}
