/*
 * Holds the id of the last message seen as a long @Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *
 *     desc   : 小秘书请求bean
 *
 * </pre>
 */

public class SecretaryParam extends BaseParamBean {

    @Parma
    public long lastMsgId;

    /**
     * Leaves lastMsgId at 0 until it is assigned.
     */
    public SecretaryParam() {
    }

    public SecretaryParam(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    @Override
    public String toString() {
        return "SecretaryParam{" +
                "lastMsgId=" + lastMsgId +
                '}';
    }

}
