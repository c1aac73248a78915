/*
 * One push strategy entry, held in FeatureResult.Data: a string code and a long interval time,
 * both private and read through getters.
 */
package com.calrero.base.net.result;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.BaseResult;

public class PushStrategys extends BaseResult {

    private String code;
    private long intervalTime;


    public String getCode() {
        return code;
    }

    public long getIntervalTime() {
        return intervalTime;
    }


}
