/*
 * Handles the agree and refuse buttons of generic alert messages that carry
 * TypeFourFiveAlertMsgBizDataBean biz data. commonAgreeRefuse copies the bean's bizKey and data
 * and the peer IM id into a CommonAgreeRefuseParam and posts it through IMModel. On success it
 * marks the right flag for accept or the left flag for refuse, saves the message and redraws it.
 * When the server answers with code "5449", an input dialog asks for a value, saves it through
 * saveWeChat and then calls commonAgreeRefuse(true) again.
 */
package com.calrero.im.mvp.presenter;

import android.view.View;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.bizData.TypeFourFiveAlertMsgBizDataBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.AlertBinderView;
import com.calrero.im.net.param.CommonAgreeRefuseParam;
import com.calrero.im.net.param.SaveWeChatParam;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import org.json.JSONObject;

public class AlertCommonAgreeRefusePresenter {
    private AlertBinderView mView;

    public AlertCommonAgreeRefusePresenter(AlertBinderView view) {
        mView = view;
    }

    /**
     * Stops without any request when the biz data is missing or the parameter fails isParamValid;
     * accept chooses which click flag a success writes.
     */
    public void commonAgreeRefuse(final boolean accept) {
        EMMessage emMessage = mView.getEMMessage();
        final TypeFourFiveAlertMsgBizDataBean dataBean = IMUtils.getBizData(emMessage, TypeFourFiveAlertMsgBizDataBean.class);
        if (dataBean == null) return;

        CommonAgreeRefuseParam param = new CommonAgreeRefuseParam();
        param.accept = accept;
        param.bizKey = dataBean.getBizKey();
        param.data = dataBean.getData();
        // The peer id is the alert message's getToImId, so the server acts on the conversation
        // partner of that message.
        param.oppositeImId = emMessage.getToImId();

        if (!param.isParamValid()) return;

        new IMModel().commonAgreeRefuse(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);

                // Status is checked against the chat activity; a passing result writes the flag
                // matching accept.
                if (BaseUtils.handleStatus(mView.getChatActivity(), result)) {
                    updateMessage(accept);
                } else {
                    // A failed status with a null result ends here with nothing shown.
                    if (result == null) return;
                    // Only code "5449" gets the input dialog; any other failure code falls through
                    // with nothing further done here.
                    if ("5449".equals(result.code)) {//微信号没有填写，填写微信号之后再继续同意
                        new LPInputDialogFragment.Builder()
                                .setTitle("请先填写你的微信号")
                                .setRightBthText("确定")
                                .setRightBtnDisableColor("#BABCC5")
                                .setRightBtnEnableColor("#FF6400")
                                .setMultipleLine(false)
                                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                                    @Override
                                    public void onCLickRightBtn(LPInputDialogFragment fragment, View view, String inputContent) {
                                        super.onCLickRightBtn(fragment, view, inputContent);

                                        // When BaseUtils.editTextHasContent rejects the input, a
                                        // toast is shown and nothing is saved.
                                        if (!BaseUtils.editTextHasContent(inputContent)) {
                                            LPToast.normal("请输入正确的微信号码");
                                            return;
                                        }
                                        SaveWeChatParam param = new SaveWeChatParam(inputContent);
                                        new IMModel().saveWeChat(param, new RequestCallbackAdapter<BaseResult>() {
                                            @Override
                                            public void onResponse(BaseResult result) {
                                                super.onResponse(result);
                                                // After the save passes its status check against the
                                                // application context, the request is retried with
                                                // true, so the retry always goes out as an accept.
                                                if (BaseUtils.handleStatus(IMApplication.getInstance().getApplication(), result)) {
                                                    commonAgreeRefuse(true);
                                                }
                                            }
                                        });
                                    }
                                })
                                .create()
                                .safeShow(mView.getChatActivity());

                    }

                }
            }
        });
    }

    /**
     * Same flag rule as accept: true writes "RIGHT_HAS_CLICK" and false writes "LEFT_HAS_CLICK".
     * Any exception skips the save and redraw.
     */
    private void updateMessage(boolean right) {
        try {
            EMMessage emMessage = mView.getEMMessage();
            JSONObject extBody = emMessage.getPayLoadExt();
            if (right) {
                extBody.put("RIGHT_HAS_CLICK", true);
            } else {
                extBody.put("LEFT_HAS_CLICK", true);
            }
            emMessage.setPayLoadExt(extBody);

            IM.getClient().updateMessage(emMessage);
            mView.reflate(emMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
