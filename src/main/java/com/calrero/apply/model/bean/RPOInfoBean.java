/*
 * Serializable BaseBean with public fields for a name, company kind, industry and scale names, and
 * IM online status and time.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class RPOInfoBean extends BaseBean implements Serializable {
    public String name;
    public String ecompKindName;
    public String ecompIndustrysName;
    public String ecompScaleName;
    public boolean imOnline;
    public String imOnlineTime;
}
