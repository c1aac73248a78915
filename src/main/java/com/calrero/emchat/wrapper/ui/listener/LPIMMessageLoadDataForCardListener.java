package com.calrero.emchat.wrapper.ui.listener;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 * 卡片消息加载业务数据; the views only hold it for the business layer.
 */
public interface LPIMMessageLoadDataForCardListener<T extends LPIMUIChatMessageItemModel> {
}
