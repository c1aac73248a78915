/*
 * Event object holding one ApplyWishInfoBean, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.ApplyWishInfoBean;

/**
 * 投递意向保存事件
 */

public class ApplyWishSaveSuccessEvent {

    private ApplyWishInfoBean bean;

    public void setBean(ApplyWishInfoBean bean) {
        this.bean = bean;
    }
}
