/*
 * Stores the int sex code as its decimal string, so 1 becomes "1".
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SetSexParam extends BaseParamBean {
    @Parma
    private String sexCode;

    public SetSexParam(int sex){
        this.sexCode = String.valueOf(sex);
    }
}
