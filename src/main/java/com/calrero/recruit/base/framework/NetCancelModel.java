/*
 * Model base that collects its network operations and cancels them when it is dropped. Subclasses
 * pass each started NetOperate to subscribe. The inner callback classes adapt Net and INet request
 * callbacks to an ICallBack, and tag each result with a CallBackType code and the request's
 * parameter.
 */
package com.calrero.recruit.base.framework;

import android.content.Context;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.Net;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class NetCancelModel<P, O extends BaseResult> extends BaseModel {

    private NetCancelHelper netCancelHelper = new NetCancelHelper();

    protected void subscribe(NetOperate operate) {
        netCancelHelper.add(operate);
    }

    @Override
    protected void onDrop() {
        // super.onDrop first removes this model's key from ModelFactory, and then pending requests
        // are cancelled.
        super.onDrop();
        netCancelHelper.cancelNet();
    }

    /**
     * An inner class, so P and O come from the enclosing model, and R narrows the result to a
     * subtype of O.
     */
    public class ModelRequestCallBack<R extends O> extends Net.RequestCallBack<R> {

        private ICallBack<P, R, HttpErrorProxy> mCallBack;
        private int mCallBackType;
        private P param;

        /**
         * With this constructor param stays null, so the callback receives null as params.
         */
        public ModelRequestCallBack(ICallBack callBack, int callBackType) {
            this.mCallBack = callBack;
            this.mCallBackType = callBackType;
        }

        public ModelRequestCallBack(ICallBack callBack, int callBackType, P p) {
            this.mCallBack = callBack;
            this.mCallBackType = callBackType;
            this.param = p;
        }

        @Override
        public void onSuccess(R data) {
            mCallBack.onSuccess(mCallBackType, param, data);
        }
        @Override
        public void onFail(R data) {
            // The base handling runs before the callback. A data failure goes to onDataFail, while
            // noNet goes to onFail with the error.
            super.onFail(data);
            mCallBack.onDataFail(mCallBackType, param, data);
        }
        @Override
        public void noNet(HttpErrorProxy error) {
            super.noNet(error);
            mCallBack.onFail(mCallBackType, param, error);
        }
    }

    /**
     * 无差别的 data 缓存 如果在presenter 使用 会出现泛型匹配不过，
     * 原因 Presenter<T> getView()  没有定义实际类type
     * @param <R>
     */
    public class IModelRequestCallBack<R extends O> extends INet.RequestCallBack<R> {

        private ICallBack<P,R, HttpErrorProxy> mCallBack;
        private int mCallBackType;
        private P param;

        /**
         * Uses the same routing as ModelRequestCallBack, but is built on INet's callback type
         * instead of Net's.
         */
        public IModelRequestCallBack(ICallBack callBack, int callBackType) {
            this.mCallBack = callBack;
            this.mCallBackType = callBackType;
        }

        public IModelRequestCallBack(ICallBack callBack, int callBackType, P p) {
            this.mCallBack = callBack;
            this.mCallBackType = callBackType;
            this.param = p;
        }

        @Override
        public void onSuccess(R data) {
            mCallBack.onSuccess(mCallBackType, param, data);
        }
        @Override
        public void onFail(R data) {
            super.onFail(data);
            mCallBack.onDataFail(mCallBackType, param, data);
        }
        @Override
        public void noNet(HttpErrorProxy error) {
            super.noNet(error);
            mCallBack.onFail(mCallBackType, param, error);
        }
    }

    /**
     * Models get the application context, not an activity's.
     */
    public Context getContext() {
        return RecruitApplication.getContext();
    }
}
