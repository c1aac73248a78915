/*
 * Carries one display name string, userNameShow, as a public @Parma field assigned by the
 * constructor as passed.
 */
package com.calrero.recruit.net.param.myinfo;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChangShowNameParam extends BaseParamBean{
    @Parma
    public String userNameShow;

    public ChangShowNameParam(String userNameShow) {
        this.userNameShow = userNameShow;
    }
}
