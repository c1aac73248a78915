/*
 * Request model for a tlog upload, made of four fields marked as request parameters: three strings
 * and a list of strings.
 */
package com.ellaria.analytics.core.module.upload;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.HashMap;
import java.util.List;

/**
 * tlog上传日志的请求model
 */

public class LPTLogUploadRequest extends BaseParamBean {

    @Parma
    public String v;

    @Parma
    public String b;

    @Parma
    public String h;

    @Parma
    public List<String> c;

    /**
     * 请求参数map
     * {
     * "v": "",
     * "b": "",
     * "h": "",
     * "c": []
     * }
     *
     * @return
     */
    HashMap<String, Object> getUploadParamMap() {
        // Builds a new map on each call with the keys v, b, h and c. Null fields go in as null
        // values, and c goes in as the same list reference, not a copy.
        HashMap<String, Object> uploadParams = new HashMap<>();
        uploadParams.put("v", v);
        uploadParams.put("b", b);
        uploadParams.put("h", h);
        uploadParams.put("c", c);
        return uploadParams;
    }


}
