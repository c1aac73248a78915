/*
 * Callback receiving the tapped content view and that message's item model, typed as subclass T.
 */
package com.calrero.emchat.wrapper.ui.listener;

import android.view.View;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 消息内容点击
 */
public interface LPIMMessageClickListener<T extends LPIMUIChatMessageItemModel> {
    void onClick(View v, T data);
}
