/*
 * Carries a list of ApplyWishInfoBean items, which stays null until setList is called.
 */
package com.calrero.base.event;

import com.calrero.base.bean.ApplyWishInfoBean;

import java.util.List;

public class ApplyWishUpdateSuccessEvent {
    private List<ApplyWishInfoBean> list;

    public void setList(List<ApplyWishInfoBean> list){
        this.list = list;
    }
}
