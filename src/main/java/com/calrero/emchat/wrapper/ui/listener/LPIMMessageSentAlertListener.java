package com.calrero.emchat.wrapper.ui.listener;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 发出的提示消息按钮点击; the views only hold it for the business layer.
 */
public interface LPIMMessageSentAlertListener<T extends LPIMUIChatMessageItemModel> {
}
