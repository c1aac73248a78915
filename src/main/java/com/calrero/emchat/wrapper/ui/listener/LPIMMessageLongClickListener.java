/*
 * Hook a message view calls on a long press of its content, with that message's model.
 */
package com.calrero.emchat.wrapper.ui.listener;

import android.view.View;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 消息内容长按
 */
public interface LPIMMessageLongClickListener<T extends LPIMUIChatMessageItemModel> {
    void onLongClick(View v, T data);
}
