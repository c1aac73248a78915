/*
 * Request fields for syncing contacts, built through the static instance method with a chained
 * imid setter. The list of opposite imIds starts empty and deviceType starts fixed.
 */
package com.calrero.imdata.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;

/**
 * 获取同步按部就班的im帐号
 */
public class SyncPriContactsParam extends BaseParamBean {
    /**
     * im帐号
     */
    @Parma
    public String imId;
    /**
     * 要获取好友im帐号列表
     */
    @Parma
    public ArrayList<String> oppositeImIds;
    /**
     * 设备标记
     */
    @Parma
    public String deviceType;

    /**
     * The private constructor forces creation through instance(), so every object starts with a
     * non-null empty list and the fixed deviceType.
     */
    private SyncPriContactsParam() {
        oppositeImIds = new ArrayList<String>();
        deviceType = "2";
    }

    public static SyncPriContactsParam instance() {
        return new SyncPriContactsParam();
    }

    /**
     * Returns this so calls can chain after instance(). oppositeImIds has no setter of its own and
     * is filled through its public field.
     */
    public SyncPriContactsParam imid(String imId) {
        this.imId = imId;
        return this;
    }

    @Override
    public String toString() {
        return "SyncPriContactsParam{" +
                "imId='" + imId + '\'' +
                ", oppositeImIds=" + oppositeImIds +
                ", imClientId='" + deviceType + '\'' +
                '}';
    }
}
