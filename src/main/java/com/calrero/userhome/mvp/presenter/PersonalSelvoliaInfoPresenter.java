/*
 * Fetches a hunter's introduction through C2OtherModel and reports it to an
 * IPersonalSelvoliaInfoView. Every response or error first posts the homepage close event. A good
 * status with data goes to setData, any other response to showEmpty, and a network error becomes
 * noNet when the device has no connection or showError otherwise.
 */
package com.calrero.userhome.mvp.presenter;

import android.content.Context;

import com.calrero.base.mvp.presenter.ICommonPresenter;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.userhome.mvp.model.C2OtherModel;
import com.calrero.userhome.mvp.view.IPersonalSelvoliaInfoView;
import com.calrero.userhome.net.result.SelvoLiaInfoResult;
import com.calrero.userhome.utils.UserHomeUtils;

/**
 * 猎头个人主页介绍
 */

public class PersonalSelvoliaInfoPresenter extends ICommonPresenter {
    private Context mContext;
    private C2OtherModel mC2BModel;
    private final IPersonalSelvoliaInfoView mView;

    public PersonalSelvoliaInfoPresenter(Context context, IPersonalSelvoliaInfoView iPersonalRecruiterInfoView) {
        mContext = context;
        mC2BModel = new C2OtherModel(context);
        mView = iPersonalRecruiterInfoView;
    }

    public void getSelvoLiaInfo(RecruiterInfoParam param) {
        mC2BModel.getSelvoLiaInfo(param, new NetOperate.SimpleRequestCallBack<SelvoLiaInfoResult>() {
            @Override
            public void onResponse(SelvoLiaInfoResult selvoLiaInfoResult) {
                UserHomeUtils.sendHomepageCloseEvent();
                // A null context, a failed status or missing data all end in the empty state
                // rather than an error.
                if (null != mContext && BaseUtils.handleStatus(mContext, selvoLiaInfoResult) && selvoLiaInfoResult.data != null) {
                    mView.setData(selvoLiaInfoResult);
                } else {
                    mView.showEmpty();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                UserHomeUtils.sendHomepageCloseEvent();
                // The connection is checked at failure time; with a null context the code falls
                // through to showError.
                if (null != mContext && !NetWorkUtils.hasNet(mContext)){
                    mView.noNet();
                }else{
                    mView.showError();
                }
            }
        });
    }
}
