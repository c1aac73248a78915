/*
 * Fetches a recruiter's home profile through C2OtherModel and hands it to an IBasePersonalView.
 * getHRHome and getSelvoLiaHome process responses identically: every response or network error
 * first posts the homepage close event, then a good status with data goes to setC2BRecruiterHome.
 * getViewSlogan sends a request whose result is ignored, and agreed passes straight to the model.
 */
package com.calrero.userhome.mvp.presenter;

import android.content.Context;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.userhome.mvp.model.C2OtherModel;
import com.calrero.userhome.mvp.view.IBasePersonalView;
import com.calrero.userhome.net.result.RecruiterInfoResultV1;
import com.calrero.userhome.utils.UserHomeUtils;

public class PersonalPresenter extends BasePresenter {
    private Context context;
    /**
     * Built once in the constructor from the same context and reused for every request this
     * presenter sends.
     */
    private C2OtherModel mC2BModel;

    private IBasePersonalView mIPersonalHomeView;

    public PersonalPresenter(Context context, IBasePersonalView iPersonalHomeView) {
        this.context = context;
        mIPersonalHomeView = iPersonalHomeView;
        mC2BModel = new C2OtherModel(context);
    }

    /**
     * This and getSelvoLiaHome handle responses the same way and differ only in the model call.
     */
    public void getHRHome(RecruiterInfoParam param) {
        mC2BModel.getHRHome(param, new NetOperate.SimpleRequestCallBack<RecruiterInfoResultV1>() {
            @Override
            public void onResponse(RecruiterInfoResultV1 recruiterInfoResultV1) {
                // Posted before the status check, so the close event fires on success, on a failed
                // status and, below, on a network error alike.
                UserHomeUtils.sendHomepageCloseEvent();
                // Data reaches the view only when handleStatus accepts the result and its data is
                // non-null.
                if (BaseUtils.handleStatus(context, recruiterInfoResultV1) && null != recruiterInfoResultV1.data) {
                    mIPersonalHomeView.setC2BRecruiterHome(recruiterInfoResultV1);
                } else  if (recruiterInfoResultV1 != null && recruiterInfoResultV1.code.equals("666666")) {
                    mIPersonalHomeView.showError(recruiterInfoResultV1 != null ? recruiterInfoResultV1.msg : "");
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // A network error only sends the close event; the view receives neither an error
                // nor an empty state.
                UserHomeUtils.sendHomepageCloseEvent();
            }
        });

    }

    public void getSelvoLiaHome(RecruiterInfoParam param) {
        mC2BModel.getSelvoLiaHome(param, new NetOperate.SimpleRequestCallBack<RecruiterInfoResultV1>() {
            @Override
            public void onResponse(RecruiterInfoResultV1 recruiterInfoResultV1) {
                // Same handling as getHRHome: close event first, then data or the coded error.
                UserHomeUtils.sendHomepageCloseEvent();
                if (BaseUtils.handleStatus(context, recruiterInfoResultV1) && null != recruiterInfoResultV1.data) {
                    mIPersonalHomeView.setC2BRecruiterHome(recruiterInfoResultV1);
                } else  if (recruiterInfoResultV1 != null && recruiterInfoResultV1.code.equals("666666")) {
                    mIPersonalHomeView.showError(recruiterInfoResultV1 != null ? recruiterInfoResultV1.msg : "");
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                UserHomeUtils.sendHomepageCloseEvent();
            }
        });
    }

    /**
     * Both callbacks are empty, so nothing on screen depends on whether this request succeeds.
     */
    public void getViewSlogan(RecruiterInfoParam param) {
        mC2BModel.getViewSlogan(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult viewResumeResultBaseResulteResult) {

            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }
        });
    }

    /**
     * No callback is passed; any result is handled inside the model.
     */
    public void agreed(RecruiterInfoParam param, boolean isChat) {
        mC2BModel.agreed(param, isChat);
    }
}
