/*
 * Holds one row of the applied online direct-recruitment list. It pairs three read-only parts: the
 * job title data, the company data and the apply-status data.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

public class MyOnlineApplicationListBean extends BaseBean{
    /**
     * 线上直招 已报名列表
     */
    private StudentPositionInfoBean job;
    private StudentApplyCompanyBean comp;
    private StudentApplyInfoBean applyInfo;

    public StudentPositionInfoBean getJob() {
        return job;
    }

    public StudentApplyCompanyBean getComp() {
        return comp;
    }

    public StudentApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

}
