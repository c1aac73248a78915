/*
 * Request parameter bean built on BaseParamBean that carries a path and a log text; toString shows
 * both fields in quotes, including the full log.
 */
package com.lib.logger.request;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class UploadLogParam extends BaseParamBean {
    public String path;
    public String log;

    public UploadLogParam(String path, String log) {
        this.path=path;
        this.log=log;
    }

    @Override
    public String toString() {
        return "UploadLogParam{" +
                "path='" + path + '\'' +
                ", log='" + log + '\'' +
                '}';
    }
}
