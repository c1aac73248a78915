/*
 * Carries a list of tags. It extends BaseParamBean directly, so it has no isParamValid check and
 * cannot be passed to BaseStatusPresenter.loadData.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class CheckTagRequest extends BaseParamBean {
    @Parma
    public List<String> tagList;

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
