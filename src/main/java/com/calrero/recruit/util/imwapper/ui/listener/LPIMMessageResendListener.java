/*
 * Resend callback that is given the View and the message model; BaseIMMessageView keeps one as
 * lpIMMessageReSendListener.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import android.view.View;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

public interface LPIMMessageResendListener<T extends LPIMUIChatMessageItemModel> {
    void onResendMsg(View view, T data);

}
