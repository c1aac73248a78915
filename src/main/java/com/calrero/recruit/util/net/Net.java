/*
 * Builds and sends one HTTP request through a NetOperate and delivers the typed response to a
 * RequestCallBack. Callers chain setters (param, url2, flags, optional clazz) and then call
 * doRequest. doRequest settles the result class and passes the request to NetOperate.doRequestV1.
 * While sUsingCOE is true the callback is called directly, after an optional NetStatus check.
 * Otherwise, every callback FunHttp holds under the request's checksum is posted to the main
 * thread.
 */
package com.calrero.recruit.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrero.recruit.util.FunHttp;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class Net<T extends BaseResult> implements FunHttp.IFunHttpInterface {
    /**
     * This holds the URL and parameters and performs the actual request; it is created once per
     * Net in the constructor.
     */
    private NetOperate<T> mNetOperate;

    /**
     * The class the response is parsed into. It is set by clazz() or inferred in doRequest, and
     * falls back to BaseResult.
     */
    private Class<T> mClazz;

    private static final String TAG = "NetLogTag";

    /**
     * Passed unchanged as the last argument of doRequestV1.
     */
    private boolean mOpenRepeat = true;

    private boolean mShowToast = true;

    /**
     * When true, a response goes to onSuccess only if NetStatus.checkStatus accepts it, and to
     * onFail otherwise. When false, every response goes to onSuccess. mShowToast is passed along
     * to that check.
     */
    private boolean mCheckStatus = true;

    /**
     * A single main-thread Handler shared by every Net, used to deliver FunHttp callbacks on the
     * UI thread.
     */
    private static Handler sHandler;

    private Object mLocker;

    /**
     * The FunHttp request whose checksum is used to look up the callbacks waiting on the same
     * request.
     */
    private FunHttp.Request mReq;

    /**
     * true 协程
     * false  funhttp
     */
    private static volatile boolean sUsingCOE = true;

    /**
     * Creates the Handler lazily and only once. The second null check inside the lock stops two
     * threads from each creating one.
     */
    private Handler getHandler() {
        if (sHandler == null) {
            synchronized (Net.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    /**
     * This does something only when sUsingCOE is false. It then sets up FunHttp with Parma and
     * starts its worker if that is not already running, so calling it twice does not start a
     * second worker.
     */
    public static void init() {

        if (!sUsingCOE) {
            FunHttp.init(Parma.class, false);
            if (!FunHttp.instance().isAlive()) {
                FunHttp.instance().start();
            }
        }
    }

    /**
     * Releases FunHttp only in the same mode in which init started it.
     */
    public static void reset() {
        if (!sUsingCOE) {
            FunHttp.instance().release();
        }
    }



    @Override
    public void post(FunHttp.Request request) {
        invokeCOE(null);
    }


    /**
     * The context is handed straight to the NetOperate.
     */
    public Net(Context context) {
        mNetOperate = new NetOperate<>(context);
    }

    public Net<T> param(BaseParamBean bean) {
        mNetOperate.param(bean);
        return this;
    }

    @Deprecated
    public Net<T> clazz(Class<T> clazz) {
        this.mClazz = clazz;
        return this;
    }

    /**
     * The path is appended to LPHttpApi.API_GATEWAY. For example, url2("/a/b") requests
     * API_GATEWAY + "/a/b".
     */
    public Net<T> url2(String url) {

        mNetOperate.urlV1(LPHttpApi.API_GATEWAY + url);

        return this;
    }

    public Net<T> setShowToast(boolean showToast) {
        this.mShowToast = showToast;
        return this;
    }

    public Net<T> setCheckStatus(boolean checkStatus) {
        this.mCheckStatus = checkStatus;
        return this;
    }

    /**
     * With no callback, the response is fetched but not delivered. If clazz() was not called, the
     * result class falls back to BaseResult.
     */
    public NetOperate<T> doRequest() {
        return this.doRequest((RequestCallBack) null);
    }

    public Net<T> locker(Object locker) {
        this.mLocker = locker;
        return this;
    }



    /**
     * The request is sent at once and the same NetOperate is returned on every call.
     */
    public NetOperate<T> doRequest(final RequestCallBack<T> requestCallBack) {

            // Inference runs only when clazz() has not already set a class.
            if (this.mClazz == null) {
                try {
                    // result type is taken from the callback's generic superclass
                    ParameterizedType type = (ParameterizedType) requestCallBack.getClass().getGenericSuperclass();
                    if (type != null) {
                        this.mClazz = (Class) type.getActualTypeArguments()[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after a success or a caught exception, so mClazz is never null when the
                    // request is sent.
                    if (this.mClazz == null) {
                        this.mClazz = (Class<T>) BaseResult.class;
                    }
                }
            }

        invokeCOE(requestCallBack);
        return mNetOperate;
    }

    /**
     * Builds a FunHttp request from the same URL and parameters with repeats allowed, and queues
     * this Net with the callback. mReq is kept so responses can later find the callbacks by
     * checksum.
     */
    private void invokeFunHttp(RequestCallBack<T> requestCallBack) {
        this.mReq = FunHttp.instance().build(mNetOperate.getmUrlV1(), mNetOperate.getParam()).openRepeat(true);
        mReq.async(this, requestCallBack);
    }

    /**
     * Sends the request through NetOperate, parsing into mClazz. The callback's onSuccess, onFail
     * and noNet are called from NetOperate's own callback.
     */
    private void invokeCOE(final RequestCallBack<T> requestCallBack) {
        mNetOperate.doRequestV1(new NetOperate.SimpleRequestCallBack<T>() {
            @Override
            public void onResponse(T response) {

                // A null callback makes the direct delivery a no-op.
                if (null != requestCallBack && sUsingCOE) {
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

                // In FunHttp mode, each RequestCallBack stored under the request's checksum gets
                // the response, and other stored objects are skipped.
                if (!sUsingCOE) {
                    if (mReq != null) {
                        List<Object> callbacks = FunHttp.instance().callbacks(mReq.checkSum());
                        if (!callbacks.isEmpty()) {
                            for (Object o : callbacks) {

                                if (o instanceof RequestCallBack) {

                                    postResponse((RequestCallBack) o, response);

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(final HttpErrorProxy error) {
                // Any request error, not only a missing connection, reaches noNet.
                if(sUsingCOE){



                    if (null != requestCallBack) {
                        requestCallBack.noNet(error);
                    }


                }else {
                    if (mReq != null) {
                        List<Object> callbacks = FunHttp.instance().callbacks(mReq.checkSum());
                        if (!callbacks.isEmpty()) {
                            for (Object o : callbacks) {
                                if (o instanceof RequestCallBack) {
                                    postError((RequestCallBack) o, error);
                                }
                            }
                        }
                    }

                }
            }
        }, this.mClazz, null, this.mOpenRepeat);
    }

    /**
     * Sends the request exactly as invokeCOE does, with the same status check and the same FunHttp
     * fan-out.
     */
    private void invokeCOEGateway(final RequestCallBack<T> requestCallBack) {
        mNetOperate.doRequestV1(new NetOperate.SimpleRequestCallBack<T>() {
            @Override
            public void onResponse(T response) {

                if (null != requestCallBack && sUsingCOE) {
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

                if (!sUsingCOE) {
                    if (mReq != null) {
                        List<Object> callbacks = FunHttp.instance().callbacks(mReq.checkSum());
                        if (!callbacks.isEmpty()) {
                            for (Object o : callbacks) {

                                if (o instanceof RequestCallBack) {

                                    postResponse((RequestCallBack) o, response);

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(final HttpErrorProxy error) {
                if(sUsingCOE){


                    if (null != requestCallBack) {
                        requestCallBack.noNet(error);
                    }


                }else {
                    if (mReq != null) {
                        List<Object> callbacks = FunHttp.instance().callbacks(mReq.checkSum());
                        if (!callbacks.isEmpty()) {
                            for (Object o : callbacks) {
                                if (o instanceof RequestCallBack) {
                                    postError((RequestCallBack) o, error);
                                }
                            }
                        }
                    }

                }
            }
        }, this.mClazz, null, this.mOpenRepeat);
    }

    /**
     * Posts noNet to the main thread so a toast or UI update runs on the UI thread.
     */
    private void postError(final RequestCallBack cb, final HttpErrorProxy p) {

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                cb.noNet(p);
            }
        });
    }

    /**
     * The status check runs inside the posted task, so it happens on the main thread. It reads
     * mCheckStatus and mShowToast at that moment.
     */
    private void postResponse(final RequestCallBack cb, final T t) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mCheckStatus) {
                    if (NetStatus.checkStatus(t, mShowToast)) {
                        cb.onSuccess(t);
                    } else {
                        cb.onFail(t);
                    }
                } else {
                    cb.onSuccess(t);
                }
            }
        });
    }

    public Net<T> setOpenRepeat(boolean openRepeat) {
        this.mOpenRepeat = openRepeat;
        return this;
    }

    public static final String testInfo() {
        return null;
    }

    /**
     * Net's own callback type, bounded to BaseResult. Only onSuccess must be written. onFail does
     * nothing by default, and noNet shows the network-check toast.
     */
    public abstract static class RequestCallBack<T extends BaseResult> {
        public RequestCallBack() {
        }

        public abstract void onSuccess(T response);

        public void onFail(T baseResult) {
        }

        public void noNet(HttpErrorProxy proxy) {
            LPToast.normal("请检查网络");
        }
    }
}
