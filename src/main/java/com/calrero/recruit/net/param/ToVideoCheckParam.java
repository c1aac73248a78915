/*
 * Pairs the caller's IM id with the opposite party's IM id for a video check request, and the
 * constructor sets both.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ToVideoCheckParam extends BaseParamBean{

    @Parma
    public String imId;
    @Parma
    public String oppositeImId;

    public ToVideoCheckParam(String imId, String oppositeImId) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
    }
}
