/*
 * Holds one link for saving a portfolio link; it has no constructor, so callers assign the field
 * directly.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 作品集-链接数据保存
 */
public class ResumePortfolioLinkSaveParam extends BaseParamBean {

    @Parma
    public String link;
}
