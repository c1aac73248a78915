/*
 * Sends a resume refresh request to the gateway with the caller's parameters and passes the
 * server's BaseResult to the caller's callback.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.net.param.RefreshResumeParam;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class RefreshResumeModel {
    private Context mContext;

    private RefreshResumeParam param;

    /**
     * Only this constructor sets mContext, from the application context; after the no-arg
     * constructor mContext stays null. refreshResume sends its own argument, not this stored
     * param.
     */
    public RefreshResumeModel(RefreshResumeParam param) {
        this.mContext = ApplyApplication.getAppContext();
        this.param = param;
    }

    public RefreshResumeModel() {

    }

    public void refreshResume(RefreshResumeParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {

        new NetOperate<>(mContext)
                .urlV1(BaseUrlConstants.GATE_WAY_RESUME_FRESH)
                .param(param)
                .callBack(callBack, BaseResult.class)
                .doRequestV1();
    }

    public interface RefreshResumeListener {
        void onSuccess();

        void onFailed();
    }
}
