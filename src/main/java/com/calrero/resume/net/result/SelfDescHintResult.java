/*
 * Response bean whose Data holds a single duty string, hint text for a description input as the
 * sample shows.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SelfDescHintResult extends BaseResult {

    /**
     * data : {"duty":"1、岗位职责描述是文本框，最低输入50、最高输入1000个字符；2、录入提示语另跟进；"}
     */

    public Data data;

    public static class Data {
        /**
         * duty : 1、岗位职责描述是文本框，最低输入50、最高输入1000个字符；2、录入提示语另跟进；
         */

        public String duty;
    }
}
