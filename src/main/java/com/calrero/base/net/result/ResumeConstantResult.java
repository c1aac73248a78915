/*
 * Holds the constants for the my-resume page.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.IndustryNameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 我的简历页常量
 */
public class ResumeConstantResult extends BaseResult {

    public Data data;

    /**
     * Data holds the link that explains an audit failure and the industry used as the default job
     * expectation.
     */
    public static class Data {

        /**
         * 查看简历审核失败原因链接
         */
        public String auditDetailLink;
        /**
         * 默认期望的行业
         */
        public IndustryNameCodeBean defaultJobWantIndustry;
    }
}
