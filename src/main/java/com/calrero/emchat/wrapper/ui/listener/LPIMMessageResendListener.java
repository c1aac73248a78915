/*
 * Hook a failed outgoing message calls when its resend control is clicked, with that message's
 * model.
 */
package com.calrero.emchat.wrapper.ui.listener;

import android.view.View;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 发送失败后点击重发
 */
public interface LPIMMessageResendListener<T extends LPIMUIChatMessageItemModel> {
    void onResendMsg(View view, T data);
}
