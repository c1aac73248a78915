/*
 * Encrypted résumé id for a preview. It is a plain BaseParamBean with no validation, and the
 * no-arg constructor leaves the id null.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResumePreviewParam extends BaseParamBean {
    @Parma
    public String encryResId;

    public ResumePreviewParam(String encryResId) {
        this.encryResId = encryResId;
    }

    public ResumePreviewParam() {
    }
}
