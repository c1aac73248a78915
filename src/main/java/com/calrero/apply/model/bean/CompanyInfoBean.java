/*
 * Serializable BaseBean with a company's name, kind, industry and scale labels, plus whether IM
 * chat is supported and its time text.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class CompanyInfoBean extends BaseBean implements Serializable {
    public String name;
    public String ecompKindName;
    public String ecompIndustrysName;
    public String ecompScaleName;
    /**
     * 是否支持im沟通
     */
    public boolean imOnline;

    public String imOnlineTime;
}
