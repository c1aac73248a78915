package com.calrero.base.interfaces;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * CMD消息接收结果监听
 */
public interface ICMDMsgResultListener<T extends BaseIMBizDataBean> {

    /**
     * 获取业务类型，匹配用的
     */
    String onBizType();

    /**
     * 类型，数字，匹配用的
     */
    int onCMDType();

    /**
     * @param bizDataBean 消息数据
     */
    void onCMDMsgResult(T bizDataBean);

}
