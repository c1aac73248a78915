/*
 * Request bean for the whole job-title set, carrying version and channel as the fields marked
 * @Parma, both set once through the constructor.
 */
package com.ellaria.function.position.model.position;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/** Request of the whole job-title set. */
public class LPNewPositionParam extends BaseParamBean {
    @Parma
    public String version;
    @Parma
    public String channel;

    public LPNewPositionParam(String version, String channel) {
        this.version = version;
        this.channel = channel;
    }
}
