/*
 * Serializable BaseBean with public fields for a name, numeric level, icon, label and IM online
 * status and time.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class SelvoLiaInfoBean extends BaseBean implements Serializable {
    public String name;
    public int level;
    public boolean imOnline;
    public String imOnlineTime;
    public String icon;
    public String label;
}
