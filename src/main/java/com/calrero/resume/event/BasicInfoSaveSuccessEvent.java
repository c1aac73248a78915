/*
 * Event object holding one UserInfoBean, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.UserInfoBean;

/**
 * 个人信息保存发布事件
 */

public class BasicInfoSaveSuccessEvent {

    private UserInfoBean bean;

    public void setBean(UserInfoBean bean) {
        this.bean = bean;
    }
}
