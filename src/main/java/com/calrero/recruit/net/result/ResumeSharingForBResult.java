/*
 * Describes how a resume may be shared and with what content. The boolean can* flags gate each
 * channel, and the strings give the share text, link, applet and WeChat targets and a candidate
 * summary. colleagueList names colleagues who can receive it. Data implements Serializable so the
 * whole object can be passed as one.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class ResumeSharingForBResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable{
        public boolean canColleagueShare;
        public boolean canCopyLink;
        public boolean canSendToCustomer;
        public boolean canShareDd;
        public boolean canShareToEmail;
        public String content;
        public String url;


        public String jobtitle;

        public String name;
        public String photo;

        public String companyName;
        public String dqName;

        public String edulevelName;
        public String schoolName;
        public String majorName;
        public String sexName;
        /**
         * sexCode is boxed and preset to -1, so it reads -1 when the response omits it and can
         * also hold null if null is assigned; check for both before using it.
         */
        public Integer sexCode=-1;

        public String showAge;
        public String showWorkYear;
        public String icon;

        public String title;
        public String shareData;

        public String shareAppletId;
        public String shareAppletType;
        public String shareWxLink;

        public List<ColleagueInfoDto> colleagueList;
    }

    /**
     * Serializable, so a Data whose colleagueList has elements can be serialized.
     */
    public static class ColleagueInfoDto implements Serializable {
        public String colleagueUserId;
        public String photo;
        public String name;
        public String jobName;
    }
}
