package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Request parameter carrying one boolean recruit flag, set through its only constructor.
 */
public class KindChoiceParam extends BaseParamBean {

    public KindChoiceParam(boolean recruit){
        this.recruit = recruit;
    }

    @Parma
    public boolean recruit;
}
