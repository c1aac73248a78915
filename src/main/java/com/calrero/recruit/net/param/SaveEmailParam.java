/*
 * Has no constructor, so callers fill resId and email directly; both start as null.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存邮箱
 */
public class SaveEmailParam extends BaseParamBean {
    @Parma
    public String resId;
    @Parma
    public String email;
}
