/*
 * Parameter bean for the HTTP client holding a single @Parma-annotated liveId field.
 */
package com.calrero.live.mvp.beans.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetDetailRequest extends BaseParamBean {
    @Parma
    public String liveId;
}
