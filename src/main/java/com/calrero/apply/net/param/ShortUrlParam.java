/*
 * Holds one shortUrl string, supplied through its only constructor; the class offers no
 * no-argument form.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 短链转长链
 */
public class ShortUrlParam extends BaseParamBean {

    @Parma
    public String shortUrl;

    public ShortUrlParam(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
