/*
 * Handles the chat top-bar requests between the two parties: sending an ask-for, resending an
 * exchange, and accepting or refusing a request. Ask-for and resend are one-shot posts through
 * ENet.OnlyParamRequest with no callback. accept reacts to failure: code 30001 opens a single-line
 * input dialog for a WeChat number. A confirmed non-empty entry is saved to the user profile, and
 * on success the dialog closes and accept is sent again as an acceptance. The context given to the
 * constructor must be a FragmentActivity for that dialog to show.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.net.param.IMAcceptRefuse;
import com.calrero.recruit.net.param.IMAsForParam;
import com.calrero.recruit.net.param.SaveWeChatNumberParam;
import com.calrero.recruit.util.DefaultDialogHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatTopBarView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.widget.toast.LPToast;

public class ChatTopBarPresenter {

    private final Context mContext;
    private IChatTopBarView mView;

    public ChatTopBarPresenter(Context context , IChatTopBarView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Sends the request without a callback, so no view method is called afterwards.
     */
    public void askFor(String toImId, String type) {
        IMAsForParam param = new IMAsForParam(toImId,type);
        String url = "/api/com.calrero.im.crecruit.askfor.ask-for";
        ENet.OnlyParamRequest(param,url);
    }


    public void accept(final String toImId , final String type, boolean isAccept) {

        // The library toast flag is false here so that onFail decides what to show: code 30001
        // opens the input dialog, any other non-empty message is toasted, and an empty one shows
        // nothing. Success needs no further action.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.im.crecruit.askfor.accept-refuse")
                .param(new IMAcceptRefuse(toImId,isAccept,type))
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {

                    }

                    @Override
                    public void onFail(BaseResult result) {
                        // 需要补齐微信号
                        if("30001".equals(result.code)){
                            showInputDialog(toImId,type);
                        }else  if (!TextUtils.isEmpty(result.msg)){
                            LPToast.normal(result.msg);
                        }

                    }
                });
    }


    private void showInputDialog(final String imId, final String type) {
        // The dialog is shown on mContext cast to FragmentActivity, so a presenter built with any
        // other context fails here with a ClassCastException.
        DefaultDialogHelper.getDialogOptimize()
                .setTitle("请先填写您的微信号")
                .setLeftBtnText("取消")
                .setRightBthText("确定")
                .setMultipleLine(false)
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                    @Override
                    public void onCLickLeftBtn(LPInputDialogFragment dialog, View view, String inputString) {
                        super.onCLickLeftBtn(dialog, view, inputString);

                    }

                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment dialog, View view, String inputString) {
                        super.onCLickRightBtn(dialog, view, inputString);
                        // An empty entry leads to no save request.
                        if(!TextUtils.isEmpty(inputString)){
                            saveInfo(imId,type,dialog,inputString);
                        }
                    }
                })
                .create().safeShow((FragmentActivity) mContext);

    }

    private void saveInfo(final String imId, final String type, final LPInputDialogFragment dialogFragment, final String wxNumber) {
        // Saving goes ahead only while the topmost activity is a ChatActivity that is not
        // finishing; otherwise the entered number is dropped and no request is sent.
        Activity activity =  RecruitApplication.getInstance().getTopActivity();
        if(!(activity instanceof ChatActivity) || activity.isFinishing()){
            return;
        }

        SaveWeChatNumberParam param = new SaveWeChatNumberParam();
        param.weixin = wxNumber;
        new ENet<BaseResult>(activity)
                .url("/api/com.calrero.userr.crecruit.app.update-user-weixin")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The re-sent accept always passes true, whatever the first call carried;
                        // if the server answers 30001 again, the dialog opens once more.
                        dialogFragment.dismissAllowingStateLoss();
                        // 回调回来的时候 页面可能已经销毁
                        accept(imId,type,true);
                    }
                });
    }

    /**
     * One-shot like askFor, posting the same parameter type to the resend endpoint.
     */
    public void reSend(String imId, String chatType) {
        IMAsForParam param = new IMAsForParam(imId,chatType);
        String url = "/api/com.calrero.im.crecruit.askfor.resend-exchange";
        ENet.OnlyParamRequest(param,url);
    }
}
