/*
 * Response bean whose data is a UserReturnGuideInfo rather than a nested Data class, holding two
 * tip strings, encryResId and a work experience id, all read through getters only.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UserReturnGuideResult extends BaseResult {

    public UserReturnGuideInfo data;

    public static class UserReturnGuideInfo {
        private String expectTip;
        private String workTip;
        private String encryResId;
        private Long workExpId;

        public String getExpectTip() {
            return expectTip;
        }

        public String getWorkTip() {
            return workTip;
        }

        public String getEncryResId() {
            return encryResId;
        }

        /**
         * Boxed Long, so this returns null when no id was set, and unboxing it unchecked throws
         * NullPointerException.
         */
        public Long getWorkExpId() {
            return workExpId;
        }
    }
}
