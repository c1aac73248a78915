/*
 * Request parameter holding the greeting text to add as a new say-hello message.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AddNewSayHelloParam extends BaseParamBean {

    @Parma
    public String sayHiMsg;

    public AddNewSayHelloParam(String sayHiMsg) {
        this.sayHiMsg = sayHiMsg;
    }
}
