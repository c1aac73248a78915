/*
 * Carries a resume id, an item group id and a status for batch-confirming resume items, all set
 * through its only constructor.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述> 批量确认简历内容
 */
public class ConfirmResumeItemParam extends BaseParamBean {

    @Parma
    public String encryResId; // 简历id, 【必填】

    @Parma
    public String itemId; // 待确认项组id，【选填】

    @Parma
    public int status; // 确认状态，【选填】

    /**
     * With no no-arg constructor, every instance needs all three values up front.
     */
    public ConfirmResumeItemParam(String encryResId, String itemId, int status) {
        this.encryResId = encryResId;
        this.itemId = itemId;
        this.status = status;
    }
}
