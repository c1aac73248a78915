/*
 * Wraps a result whose payload is a single PortfolioDtoBean.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.PortfolioDtoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResumePortfolioResult extends BaseResult {

    public PortfolioDtoBean data;


}
