/*
 * Sends a single int sourceType as a @Parma field; there is no default constructor, so the value
 * must be given.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 更新访问权限协议
 */
public class SaveAccessPrivacyAgreementUpdate extends BaseParamBean {
    @Parma
    public int sourceType;

    public SaveAccessPrivacyAgreementUpdate(int sourceType) {
        this.sourceType = sourceType;
    }
}
