package com.calrero.discover.bean;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 发现页动态提醒（接口 findpage.message.remind 与 Socket 推送 findpage.message_remind 共用）
 */
public class DiscoverNewsBean extends BaseIMBizDataBean {

    /**
     * 未读动态数
     */
    public int count;

    /**
     * 提醒文案
     */
    public String content;

    @Override
    public boolean isParamValid() {
        return count >= 0;
    }
}
