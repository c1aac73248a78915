/*
 * Request parameter bean carrying only the push id for a logout call, held in a single @Parma
 * field that the constructor sets.
 */
package com.calrero.swift.push.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LogoutParam extends BaseParamBean {

    @Parma
    public String pushId;


    public LogoutParam(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public String toString() {
        return "LogoutParam{" +
                "pushId='" + pushId + '\'' +
                '}';
    }
}
