package com.calrero.recruit.util.imwapper.ui.listener;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 *
 *@description: 加载业务数据监听
 *
 **/
public interface LPIMMessageLoadDataForCardListener <T extends LPIMUIChatMessageItemModel> {
    /**
     * 返回业务数据结果
     */
    void getIMBizData(T chatMessage, LPIMMessageLoadDataCallback callback);
}
