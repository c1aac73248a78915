/*
 * Forwards three greeting and chat-setting requests to AutoSayHiModel, which is created once in
 * the constructor. getChatSetting and getAutoSayMsg pass the response to IAutoSayView only when
 * BaseUtils.handleStatus passes against the model's context. saveChatSetting ignores its response.
 * Network errors are dropped by all three.
 */
package com.calrero.im.mvp.presenter;

import com.calrero.im.mvp.view.IAutoSayView;
import com.calrero.im.net.model.AutoSayHiModel;
import com.calrero.im.net.param.SaveHuanxingChatSetting;
import com.calrero.im.net.result.GetChatSetting;
import com.calrero.im.net.result.GetDefaultSayHiTextResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;

public class AutoSayHiPresenter {
    private IAutoSayView iAutoSayView;
    private AutoSayHiModel autoSayHiModel;

    public AutoSayHiPresenter(IAutoSayView view) {
        this.iAutoSayView = view;
        this.autoSayHiModel = new AutoSayHiModel();
    }

    //获取聊天设置
    public void getChatSetting() {
        autoSayHiModel.getChatSetting(new NetOperate.SimpleRequestCallBack<GetChatSetting>() {
            @Override
            public void onResponse(GetChatSetting response) {
                // A failed status means the view callback never runs, so the view keeps whatever
                // it showed before.
                if (BaseUtils.handleStatus(autoSayHiModel.getContext(), response)) {
                    iAutoSayView.getChatSetting(response);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }


    //客户端获取默认招呼语
    public void getAutoSayMsg() {
        autoSayHiModel.getAutoSayMsg(new NetOperate.SimpleRequestCallBack<GetDefaultSayHiTextResult>() {
            @Override
            public void onResponse(GetDefaultSayHiTextResult response) {
                if (BaseUtils.handleStatus(autoSayHiModel.getContext(), response)) {
                    iAutoSayView.onSayMsgSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }


    //保存招呼语或设置
    public void saveChatSetting(SaveHuanxingChatSetting param) {
        // Both the response and any error are ignored, so the caller gets no sign of whether the
        // save succeeded.
        autoSayHiModel.saveChatSetting(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }


}
