/*
 * Paged request parameters for an active-user list. With no constructor, callers set the fields,
 * which otherwise stay 0 or null.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ActiveUserListParam extends BaseParamBean {
    @Parma
    public long lastId;
    @Parma
    public String encryResId;
    @Parma
    public int pageSize;
}
