package com.calrero.recruit.util.imwapper.ui.listener;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

/**
 *
 *@description: 加载数据结果回调
 *
 **/
public interface LPIMMessageLoadDataCallback <T extends LPIMUIChatMessageItemModel>{
    /**
     * 加载数据结果回调
     */
    void getBizData(T data);

}
