/*
 * Response bean telling who a resume is open to, as a code plus a display description.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OpenResumeSetResult extends BaseResult {

    /**
     * data : {"resumeOpenWhoDesc":"所有企业","resumeOpenWhoCode":"00"}
     */

    public Data data;

    public static class Data {
        /**
         * resumeOpenWhoDesc : 所有企业
         * resumeOpenWhoCode : 00
         */

        public String resumeOpenWhoDesc;
        public String resumeOpenWhoCode;
    }
}
