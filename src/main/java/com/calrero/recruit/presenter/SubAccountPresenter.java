/*
 * Sends a sub-account invitation and reports the outcome. A success reaches the view, and a
 * rejection is shown as a toast.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.auth.SubAccountInviteParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISubAccountView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class SubAccountPresenter {
    private ISubAccountView mView;

    public SubAccountPresenter(ISubAccountView mView) {
        this.mView = mView;
    }

    /**
     * A response with flag 1 counts as a successful invite. Any other flag shows the server's msg
     * as a toast, or shows nothing if msg is empty.
     */
    public void sendInvite( Context context, SubAccountInviteParam param ){
        new ENet<BaseResult>(context).url("/api/com.calrero.usere.account.send-invite").param(param).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                if (data.flag==1) {
                    mView.inviteSuccess();
                }else if (!TextUtils.isEmpty(data.msg)) {
                    LPToast.normal(data.msg);
                }
            }
        });
    }
}
