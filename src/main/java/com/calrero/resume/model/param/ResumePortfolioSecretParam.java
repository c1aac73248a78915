/*
 * Holds the on/off flag for portfolio secrecy, which stays false unless set.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 作品集简历保密开关
 */
public class ResumePortfolioSecretParam extends BaseParamBean {
    /**
     * portfolioSwitch : true
     */

    @Parma
    public boolean portfolioSwitch;

    /**
     * Renders only portfolioSwitch, giving for example
     * ResumePortfolioSecretParam{portfolioSwitch=true}.
     */
    @Override
    public String toString() {
        return "ResumePortfolioSecretParam{" +
                "portfolioSwitch=" + portfolioSwitch +
                '}';
    }
}
