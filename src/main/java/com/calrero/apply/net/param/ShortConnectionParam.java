/*
 * Holds a share type and a share id as primitives, both 0 until assigned.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * desc   : 短链接url换长链接
 */
public class ShortConnectionParam extends BaseParamBean {

    @Parma
    public int shareType;

    @Parma
    public long shareId;
}
