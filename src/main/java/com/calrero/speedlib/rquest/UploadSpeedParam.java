package com.calrero.speedlib.rquest;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * A request parameter bean that holds one measured speed as text, set only through the
 * constructor.
 */
public class UploadSpeedParam extends BaseParamBean {

    @Parma
    public String speed;

    public UploadSpeedParam(String speed) {
        this.speed = speed;
    }
}
