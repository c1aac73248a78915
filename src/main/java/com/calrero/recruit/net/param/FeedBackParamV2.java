/*
 * Flat feedback payload of image strings, context, integer scene and kind, and a string map ext,
 * all assigned directly by the caller.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;
import java.util.Map;

public class FeedBackParamV2 extends BaseParamBean {
    @Parma
    public List<String> imgs;
    @Parma
    public String context;
    @Parma
    public int feedbackScenes;
    @Parma
    public int feedbackKind;
    @Parma
    public Map<String, String> ext;
}
