/*
 * Carries a single resume ID in a Parma-annotated field of a parameter bean, set through the
 * constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class HobbiesParam extends BaseParamBean {
    //简历ID
    @Parma
    public String resId;

    public HobbiesParam(String resId) {
        this.resId = resId;
    }
}
