/*
 * Sends a résumé by mail through ApplyBaseModel and tells the view only on success. A status
 * rejected by BaseUtils.handleStatus ends without any view callback here.
 */
package com.calrero.base.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.mvp.view.SendResumeMailIView;
import com.calrero.base.net.param.SendResumeMailParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.BaseUtils;

public class SendResumeMailPresenter {
    private Context context;
    private SendResumeMailIView iView;

    public SendResumeMailPresenter(Context context, SendResumeMailIView view) {
        this.context = context;
        iView = view;
    }

    public void sendResumeMail(SendResumeMailParam sendResumeMailParam) {
        // A new model is created for each send.
        ApplyBaseModel applyBaseModel = new ApplyBaseModel();
        applyBaseModel.sendResumeEmail(sendResumeMailParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // The adapter's own onResponse runs before the status check. Status is checked
                // against the application's global context, not the context passed to the
                // constructor.
                super.onResponse(result);
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), result)) {
                    iView.success();
                }
            }
        });
    }


}
