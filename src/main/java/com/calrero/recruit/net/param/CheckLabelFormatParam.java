/*
 * Passes a list of tag strings in one Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class CheckLabelFormatParam extends BaseParamBean {
    public CheckLabelFormatParam(List<String> tagList) {
        // The list reference is kept as is, not copied, so the caller's later changes show here.
        this.tagList = tagList;
    }
    @Parma
    public List<String> tagList;
}
