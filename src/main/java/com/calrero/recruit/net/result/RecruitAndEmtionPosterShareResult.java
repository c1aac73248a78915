/*
 * Holds the data for a recruiting poster. It includes a description with highlight ranges, a
 * title, job names and a count, day and month, user and company details, QR code strings, and the
 * list of poster templates.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecruitAndEmtionPosterShareResult extends BaseResult {
    public Data data;

    public static class Data {
        public DescriptionData descriptionVo;
        public String title;
        public String jobName;
        public String jobCnt;
        public String curDay;
        public String curMonth;
        public String lpLogo;
        public String userCompName;
        public String userJobPosition;
        public String userName;
        public String qrCode;
        public String qrCodeUrl;
        public String userPhoto;
        public List<PosterTemplateData> posterTemplateList;
    }

    public static class DescriptionData {
        public String desc;
        public String jobNames;
        public List<DescriptionPositionData> highlightVoList;
    }

    /**
     * A start and end cursor pair stored without validation. Any check of their order or range is
     * left to the code that uses them.
     */
    public static class DescriptionPositionData {
        public int startCursor;
        public int endCursor;
    }
}
