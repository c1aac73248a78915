/*
 * Request parameter bean carrying a push id and an integer provider kind.
 */
package com.selvolia.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SendPushTokenParam extends BaseParamBean {

    @Parma
    public String pushId;
    @Parma
    public int providerKind;
}
