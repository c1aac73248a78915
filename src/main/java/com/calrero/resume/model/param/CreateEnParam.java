/*
 * Carries the resume language and default flag for creating an English resume; both are strings
 * passed to the single constructor.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述> 创建英文简历
 */
public class CreateEnParam extends BaseParamBean {

    @Parma
    public String res_langkind; // 简历语言

    @Parma
    public String isDefault; // 是否默认简历

    public CreateEnParam(String res_langkind, String isDefault) {
        this.res_langkind = res_langkind;
        this.isDefault = isDefault;
    }

}
