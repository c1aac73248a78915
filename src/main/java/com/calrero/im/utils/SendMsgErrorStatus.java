/*
 * Handles a failed send in the chat screen by business code. For the blacklist code it shows a
 * dialog whose button asks the server to remove the chat partner from the blacklist. For the
 * message-limit code it shows a dialog whose button closes the chat. Any other code shows nothing.
 */
package com.calrero.im.utils;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IChatView;
import com.calrero.im.net.param.BlackListParam;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.calrero.widget.toast.LPToast;

/**
 * 发送错误返回消息的工具类
 */
public class SendMsgErrorStatus {

    private IChatView mView;
    /**
     * These codes are compared with equals against the exception's business code, so a null code
     * matches neither.
     */
    private final String BLACK_LIST = "8";
    private final String TOOMANY_MESSAGE = "11";

    public SendMsgErrorStatus(IChatView view) {
        this.mView = view;
    }

    public void onErrorSend(LPEMException emException) {
        String bizCode = emException.getBizCode();
        // The view's activity must be a ChatActivity or this cast throws. The other user's info is
        // read now and captured for the button callback.
        final ChatActivity activity = (ChatActivity) mView.getActivity();
        final IMUserInfoBean userInfoBean = activity.getOppositeInfo();

        if (BLACK_LIST.equals(bizCode)) {
            //被拉入黑名单
            new LPDialogStyleC.Builder()
                    .setContent(emException.getMsg())
                    .setBottomRightBtnContent("解除黑名单")
                    .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment fragment, View v) {
                            super.OnBtnClick(fragment, v);
                            // Runs only when the button is pressed, using the user id captured
                            // above.
                            BlackListParam blackListParam = new BlackListParam(userInfoBean.userId);
                            new IMModel().removeBlackList(blackListParam, new RequestCallbackAdapter<BaseResult>() {
                                @Override
                                public void onResponse(BaseResult result) {
                                    // Shows the success toast only when handleStatus accepts the
                                    // result; a network failure shows its own toast instead.
                                    if (BaseUtils.handleStatus(mView.getActivity(), result)) {
                                        LPToast.normal("解除黑名单成功！");
                                    }
                                }

                                @Override
                                public void onErrorResponse(HttpErrorProxy proxy) {
                                    LPToast.normal("网络访问失败！");
                                }
                            });
                        }
                    }).create().safeShow(activity);
        } else if (TOOMANY_MESSAGE.equals(bizCode)) {
            //消息条数限制errorcode
            new LPDialogStyleC.Builder()
                    .setContent(emException.getMsg())
                    .setBottomRightBtnContent("确定")
                    .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                        @Override
                        public void OnBtnClick(DialogFragment fragment, View v) {
                            super.OnBtnClick(fragment, v);
                            // Pressing the button closes the chat screen.
                            activity.finish();
                        }
                    }).create().safeShow(activity);
        }
    }
}
