/*
 * Carries one weixin string as a public @Parma field, stored by the constructor as given.
 */
package com.calrero.recruit.net.param.myinfo;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChangWeiXinParam extends BaseParamBean {
    @Parma
    public String weixin;

    public ChangWeiXinParam(String weixin) {
        this.weixin = weixin;
    }
}
