/*
 * Request parameter bean holding one message string in its single @Parma-annotated field.
 */
package com.calrero.swift.inter.serivcemodel;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LPIMParam extends BaseParamBean {

    @Parma
    public String emMessage;


    public LPIMParam(String emMessage) {
        this.emMessage = emMessage;
    }


}
