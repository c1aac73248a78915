/*
 * A parameter object that ApplyBaseModel.saveJobWantLabels posts; each of its four fields carries
 * the @Parma annotation.
 */
package com.calrero.base.mvp.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 智能投递，保存求职意向
 */
public class SaveJobWantLabelsParam extends BaseParamBean {
    @Parma
    public String resId;

    @Parma
    public String jobtitle;

    @Parma
    public String labels;

    @Parma
    public Long id;

}
