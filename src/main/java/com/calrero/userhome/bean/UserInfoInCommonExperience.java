/*
 * Holds a user's company, icon, name and title for common experience, extending BaseBean.
 */
package com.calrero.userhome.bean;

import com.calrero.base.bean.BaseBean;

public class UserInfoInCommonExperience extends BaseBean {
    /**
     * compName:"",
     * icon:"",
     * name:"",
     * title:""
     */
    public String compName;
    public String icon;
    public String name;
    public String title;
}
