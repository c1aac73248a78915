/*
 * Response bean listing candidate job titles for a work entry, together with the preselected
 * title's code and name, the company name, resId and workId.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class LastWorExpPositionResult extends BaseResult {

    /**
     * data : {"jobtitles":[{"code":"020","name":"销售总监"},{"code":"1020005","name":"大区经理"}],"jobtitleCode":"020","jobtitleName":"销售总监（默认选中的名称）"}
     */

    public Data data;

    public static class Data {
        /**
         * jobtitles : [{"code":"020","name":"销售总监"},{"code":"1020005","name":"大区经理"}]
         * jobtitleCode : 020
         * jobtitleName : 销售总监（默认选中的名称）
         */

        public String compName;
        /**
         * jobtitleCode and jobtitleName describe the default selection; in the sample the code
         * matches the first entry of jobtitles.
         */
        public String jobtitleCode;
        public String jobtitleName;
        public List<NameCodeBean> jobtitles;
        public String resId;
        /**
         * Primitive long, so an unset id reads 0.
         */
        public long workId;
    }
}
