/*
 * Holds the data for sharing a position. It includes a share title, description, icon and text,
 * day and month strings, one URL per share destination, the poster templates to choose from, and a
 * job share card with job fields and recruiter fields. Only plain fields are declared, and
 * PosterTemplateData is the same template type the recruit poster result uses.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class PositionPosterShareResult extends BaseResult {
    public Data data;

    public static class Data {
        public String shareTitle;
        public String shareDesc;
        public String icon;
        public String shareContent;
        public String shareDay;
        public String shareMonth;
        public String urlWx;
        public String urlWxEnterprise;
        public String urlDing;
        public String urlFeiShu;
        /**
         * Each entry has an id, a sortLevel, an image and a text colour. The list is stored in the
         * order received, and nothing here sorts it by sortLevel.
         */
        public List<PosterTemplateData> posterTemplateList;
        public JobShareCardForm jobShareCard;
    }

    public static class JobShareCardForm {
        public String jobDuty;
        public String subJobType;
        public String jobAddress;
        public String jobName;
        public String jobEduLevel;
        public String jobSalary;
        public String jobWorkYear;
        public String recruitCompLogo;
        public String recruitCompName;
        public String userName;
        public String userPhoto;
        public String userCompany;
        public String userPosition;
        public String qrCode;
        public List<String> tagList;
        public String qrCode4Detail;
        public String shareUrl;
    }
}
