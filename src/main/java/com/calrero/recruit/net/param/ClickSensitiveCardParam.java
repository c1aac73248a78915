/*
 * Combines the two chat ids with an encodeNum string and an integer bizKey; the constructor takes
 * all four in field order and stores each unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ClickSensitiveCardParam extends BaseParamBean {
    public ClickSensitiveCardParam(String imId, String oppositeImId, String encodeNum, int bizKey) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.encodeNum = encodeNum;
        this.bizKey = bizKey;
    }
    @Parma
    public String imId;
    @Parma
    public String oppositeImId;
    @Parma
    public String encodeNum;
    @Parma
    public int bizKey;
}
