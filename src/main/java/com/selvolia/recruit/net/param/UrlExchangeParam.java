/*
 * Request parameter bean holding one short link, which is set only through its constructor.
 */
package com.selvolia.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class UrlExchangeParam extends BaseParamBean {

    @Parma
    public String shortLink;

    public UrlExchangeParam(String shortLink) {
        this.shortLink = shortLink;
    }
}
