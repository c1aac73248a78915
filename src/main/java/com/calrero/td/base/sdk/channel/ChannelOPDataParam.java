/*
 * Request body for a channel report, filled by ChannelOPUtils with the oaid, event type and data
 * map; imei stays empty there.
 */
package com.calrero.td.base.sdk.channel;

import com.google.gson.Gson;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.td.base.LPBaseApplication;

import java.util.Map;

/**
 * 渠道运营接口数据上报接口
 */
public class ChannelOPDataParam extends BaseParamBean {

    // 设备号
    @Parma
    public String oaId;
    // imei
    @Parma
    public String imei = "";
    // 事件类型（1_记录广告用户首次激活行为,2_记录用户注册行为,3_记录用户登录行为）
    @Parma
    public int eventType;
    @Parma
    public Map<String, Object> data;
    /**
     * Evaluated on each construction, so it takes the channel code at that moment and needs the
     * application object to exist already.
     */
    @Parma
    public String channel = LPPackageUtils.getChannelCode(LPBaseApplication.getApplication());


    /**
     * Serialises data with Gson so the map is readable, and leaves channel out of the output.
     */
    @Override
    public String toString() {
        return "ChannelOPDataParam{" +
                "oaId='" + oaId + '\'' +
                ", imei='" + imei + '\'' +
                ", eventType=" + eventType +
                ", data='" + new Gson().toJson(data) + '\'' +
                '}';
    }
}
