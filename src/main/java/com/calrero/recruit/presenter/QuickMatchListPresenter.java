/*
 * Sends quick-match list actions to the server and updates the view from the replies. Click events
 * are reported with no callback, and negative feedback removes an item. A chat request removes the
 * item or explains why not, and the feedback reasons are loaded for the view.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.result.QuickMatchFeedbackListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.QuickMatchListView;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class QuickMatchListPresenter {

    private Activity mContext;
    private QuickMatchListView mView;

    public QuickMatchListPresenter(Activity context, QuickMatchListView view) {
        mContext = context;
        mView = view;
    }

    /** 点击事件 */
    public void clickEvent(BaseParamBean param){
        // No callback is passed, so nothing on this screen reacts to the reply.
        ENet.OnlyParamRequest(param, "/api/com.calrero.app.recommend.quick-match-clickEvent");
    }

    /** 删除 */
    public void commitFeedBack(final BaseParamBean param, final boolean isFeedback){
        new ENet<BaseResult>(mContext).url("/api/com.calrero.app.recommend.quick-match-negative-feedback").param(param).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // isFeedback is passed unchanged to the view's removal call.
                mView.deleteItemToUnlike(isFeedback);
            }
        });
    }

    /** 发消息 */
    public void sendSms(final BaseParamBean param){
        // Status checking is switched off because onSuccess sorts each reply itself into success,
        // the special code and other errors.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.im.crecruit.chat.fast-chat-match")
                .setCheckStatus(false)
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if(result == null) return;
                        // A successful status removes the item at once.
                        if (NetStatus.checkStatus(result, false)) {
                            // 沟通成功
                            mView.deleteItemToSms();
                        }else if(TextUtils.equals(result.code, "102464600")) {
                            if(mContext == null) return;
                            BaseOneButtonDialog dialog = new BaseOneButtonDialog(mContext);
                            dialog.setConnect(result.msg).setButton("我知道了").setAction(new BaseOneButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    mView.deleteItemToSms();
                                }
                            }).show();
                        }else {
                            // Any other reply shows its message as a toast, or nothing when the
                            // message is empty.
                            if(!TextUtils.isEmpty(result.msg)) LPToast.normal(result.msg);
                        }
                    }
                });
    }

    /** 反馈列表 */
    public void getFeedbackList(){
        new ENet<QuickMatchFeedbackListResult>(mContext).url("/api/com.calrero.app.recommend.quick-match-negative-feedback-reason")
                .doRequest(new INet.RequestCallBack<QuickMatchFeedbackListResult>() {
                    @Override
                    public void onSuccess(QuickMatchFeedbackListResult result) {
                        // Null data leaves the view's list untouched.
                        if(result.data != null) mView.getFeedbackList(result.data.negativeFeedBackReason);
                    }
                });
    }
}
