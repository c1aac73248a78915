/*
 * Event object holding one ApplyWishInfoBean, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.ApplyWishInfoBean;

/**
 * 岗位意向删除
 */

public class ApplyWishDeleteSuccessEvent {

    private ApplyWishInfoBean bean;

    public void setBean(ApplyWishInfoBean bean) {
        this.bean = bean;
    }
}
