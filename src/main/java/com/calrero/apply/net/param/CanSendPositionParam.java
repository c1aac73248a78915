package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CanSendPositionParam extends BaseParamBean {

    /**
     * 职位id
     */
    @Parma
    public long jobId;
    /**
     * 职位类别
     */
    @Parma
    public String jobKind;
    /**
     * 投递用户用户id
     */
    @Parma
    public String recruiterId;
    /**
     * 是否屏蔽公司名称(true ,false)
     */
    @Parma
    public boolean shieldComp;

    /**
     * 面聊内容
     */
    @Parma
    public String _sayHi;

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public void setRecruiterId(String recruiterId) {
        this.recruiterId = recruiterId;
    }

    /**
     * When these setters are never called, shieldComp stays false and jobId stays 0. None of the
     * setters validates its value.
     */
    public void setShieldComp(boolean shieldComp) {
        this.shieldComp = shieldComp;
    }

    public void set_sayHi(String _sayHi) {
        this._sayHi = _sayHi;
    }
}
