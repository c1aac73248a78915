package com.calrero.emchat.wrapper.ui.listener;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 收到的提示消息按钮点击(列表模式); the views only hold it for the business layer.
 */
public interface LPIMMessageReceiveAlertRecylerListener<T extends LPIMUIChatMessageItemModel> {
}
