/*
 * Serializable parameter whose single @Parma field lang is set by the only constructor, after the
 * superclass constructor runs.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.io.Serializable;

public class DownloadSelfResumeParam extends BaseParamBean implements Serializable {

    @Parma
    public String lang;

    public DownloadSelfResumeParam(String lang){
        super();
        this.lang = lang;
    }

}
