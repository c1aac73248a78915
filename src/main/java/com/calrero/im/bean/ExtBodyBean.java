/*
 * A generic message-extension container: a business type string, typed biz data bounded by
 * BaseIMBizDataBean, and a string-to-string map. Only setters exist here, so nothing in this class
 * reads the values back.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseIMBizDataBean;

import java.util.Map;

public class ExtBodyBean<T extends BaseIMBizDataBean> {

    private String bizType;

    private T bizData;

    private Map<String, String> bsData;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizData(T bizData) {
        this.bizData = bizData;
    }

    public void setBsData(Map<String, String> bsData) {
        this.bsData = bsData;
    }

}
