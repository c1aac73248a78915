/*
 * Serializable holder for a chat user's id, name and IM id, plus optional display details such as
 * icon, shown name, title, company and gender.
 */
package com.calrero.recruit.bean.im;

import java.io.Serializable;

/**
 * Name: 用户信息类
 */
public class IMUserInfo implements Serializable {

    public String userId;
    public String userName;
    public String imId;

    	/*
	    以下属性为附加信息
     */

    public String userIcon;
    public String  userNameShow; // 公司名称，hx客户端展示数据
    public String userTitle;
    public String company;
    public String gender;

    public IMUserInfo() {
    }

    /**
     * Sets only userName; every other field stays null.
     */
    public IMUserInfo(String userName) {
        this.userName = userName;
    }
}
