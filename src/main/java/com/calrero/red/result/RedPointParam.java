package com.calrero.red.result;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Params of a red-point request: the message types asked for, comma separated.
 */
public class RedPointParam extends BaseParamBean {
    @Parma
    public String messageTypes;
}
