/*
 * Carries one keyword string in a Parma-annotated field, passed to the constructor and stored
 * unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InputHintParam  extends BaseParamBean {
    @Parma
    public String keyword;

    public InputHintParam(String keyword) {
        this.keyword = keyword;
    }
}
