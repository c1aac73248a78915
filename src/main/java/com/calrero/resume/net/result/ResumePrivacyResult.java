/*
 * Response bean holding one WorkPrivacySettingForm under data.work: contact limit and contact time
 * with their display names, several flags, and a visibility kind with its description.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 简历隐私数据接口
 */
public class ResumePrivacyResult extends BaseResult {

    /**
     * data : {"work":{}}
     */
    public Data data;

    public static class Data {
        public WorkPrivacySettingForm work;
    }

    public static class WorkPrivacySettingForm {
        public String contactLimit;
        public String contactLimitName;

        public String contactTime;
        public String contactTimeName;
        public boolean gdOrForeign;
        public boolean shieldCompNew;
        public boolean telProtectOpen;
        public String secretOpenWhoKindDesc;
        public String secretOpenWhoKind;
        /**
         * hideHunter and hideHr are private with only getters, so callers can read them but never
         * assign them, unlike the public fields above.
         */
        private boolean hideHunter;
        private boolean hideHr;

        public boolean isHideHr() {
            return hideHr;
        }

        public boolean isHideHunter() {
            return hideHunter;
        }
    }
}
