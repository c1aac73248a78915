/*
 * Callback receiving the tapped avatar view and that message's model, typed as subclass T.
 */
package com.calrero.emchat.wrapper.ui.listener;

import android.view.View;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 头像点击
 */
public interface LPIMMessageAvatarClickListener<T extends LPIMUIChatMessageItemModel> {
    void onClick(View v, T data);
}
