/*
 * Alert-message biz data that reports itself valid in every case. TypeFourFiveAlertMsgBizDataBean
 * narrows that check.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

/**
 * 频繁弹框url
 */

public class AlertMsgBizDataBean extends BaseIMBizDataBean {

    @Override
    public boolean isParamValid() {
        return true;
    }
}
