package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.Objects;

public class IMFiltrateParam extends BaseParamBean {

    /*A：APP审推荐人
	B：APP审主动应聘
	C：APP主动沟通       ---old  msgStatusKey
	D：APP被回复
	E：APP审日常沟通

    职位应聘   T10-应聘中
    职位沟通  0104-接受沟通  0106-有效咨询

    传职位时  只用 msgSourceKey  0104，传  app消息状态D   ，只用T10，传 app消息状态C  */

    @Parma
    public String msgSourceKey;
    //	职位应聘   0104-接受沟通   0106-有效咨询		过滤状态  角标未读接口 未读消息中应该使用  C-APP主动沟通     D-APP被回复


    @Parma
    public String msgStatusKey;


    /**
     * 0 means all jobs, which is also the value when left unset.
     */
    @Parma
    public long jobId;//  过滤职位    0：全部

    @Parma
    public String jobKind;

    /**
     * Also 0 when left unset.
     */
    @Parma
    public int pageNum;//		分页页码


    /**
     * Equal only when all five request fields match; null strings count as equal to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMFiltrateParam that = (IMFiltrateParam) o;
        return jobId == that.jobId &&
                pageNum == that.pageNum &&
                Objects.equals(msgSourceKey, that.msgSourceKey) &&
                Objects.equals(msgStatusKey, that.msgStatusKey) &&
                Objects.equals(jobKind, that.jobKind);
    }

    @Override
    public int hashCode() {
        // Must hash the same five fields equals compares, so equal filters get equal hashes.
        return Objects.hash(msgSourceKey, msgStatusKey, jobId, jobKind, pageNum);
    }
}
