/*
 * Holds a single integer client source type code, given to the constructor and stored unchanged in
 * a Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckRemoveIdentityParam extends BaseParamBean {
    public CheckRemoveIdentityParam(int enumClientSourceTypeCode) {
        this.enumClientSourceTypeCode = enumClientSourceTypeCode;
    }

    @Parma
    public int enumClientSourceTypeCode;
}
