/*
 * Carries a last message id, a page size that defaults to 20, and a secretaryType; toString prints
 * all three for logging.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SecretaryParam extends BaseParamBean {

    /**
     * Primitive long, so it reads 0 until assigned.
     */
    @Parma
    public long lastMsgId;
    @Parma
    public int pageSize = 20;
    @Parma
    public int secretaryType;//0:求职;1:订阅;2:全部


    @Override
    public String toString() {
        return "SecretaryParam{" +
                "lastMsgId=" + lastMsgId +
                ", pageSize=" + pageSize +
                ", secretaryType=" + secretaryType +
                '}';
    }

}
