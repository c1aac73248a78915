/*
 * Serializable BaseBean with public fields for a person's name, comany, title, icon and IM online
 * status and time.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class ManagerInfoBean extends BaseBean implements Serializable {

    public String name;
    public String comany;
    public String title;
    public String imOnlineTime;
    public boolean imOnline;
    public String userIcon;
}
