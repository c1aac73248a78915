/*
 * Adds, edits and deletes saved greeting messages through three endpoints. On success each
 * operation calls the view's complete(), so the view cannot tell which operation finished.
 * Failures get only the callback's default handling.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.AddNewSayHelloParam;
import com.calrero.recruit.net.param.DeleteSayHelloParam;
import com.calrero.recruit.net.param.ModifySayHelloParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISayHelloEditView;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SayHelloEditPresenter {

    /**
     * Shared by all three requests and kept for the presenter's lifetime.
     */
    private final Context mContext;
    private final ISayHelloEditView mView;

    public SayHelloEditPresenter(Context context, ISayHelloEditView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The parameter object takes the message text first and the id second, the reverse of this
     * method's argument order.
     */
    public void modify(String id, String sayHi) {
        new ENet<BaseResult>(mContext)
                .param(new ModifySayHelloParam(sayHi, id))
                .url("/api/com.calrero.im.crecruit.sayhi.update-say-hi-msg")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.complete();
                    }
                });
    }

    public void add(String sayHi) {
        new ENet<BaseResult>(mContext)
                .param(new AddNewSayHelloParam(sayHi))
                .url("/api/com.calrero.im.crecruit.sayhi.save-say-hi-msg")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.complete();
                    }
                });
    }

    /**
     * Deletes by id only; the view gets the same complete() signal as after an add or edit.
     */
    public void delete(String id) {
        new ENet<BaseResult>(mContext)
                .param(new DeleteSayHelloParam(id))
                .url("/api/com.calrero.im.crecruit.sayhi.delete-say-hi-msg")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.complete();
                    }
                });
    }
}
