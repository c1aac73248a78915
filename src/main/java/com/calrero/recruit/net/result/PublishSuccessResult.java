/*
 * Holds the response to a publish. It carries a new-job block with a title, button, image and
 * link, and an exposure block with texts, a link, a job id and two ints for crowding degree rate
 * and guide type.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PublishSuccessResult extends BaseResult {
    public Data data;

    public static class Data {
        public NewJobPrerogativeDto newJobPrerogativeDto;
        public ExposureDataForm exposureDataForm;
    }

    public static class NewJobPrerogativeDto {
        public String title;
        public String btn;
        public String img;
        public String link;
    }

    public static class ExposureDataForm {
        public String title;
        public String content;
        /**
         * crowdingDegreeRate is a raw int and crowdingDegreeDesc is its own text. Nothing here
         * derives one from the other.
         */
        public int crowdingDegreeRate;
        public int guideType;
        public String crowdingDegreeDesc;
        public String linkUrl;
        public long jobId;
        public String redTitle;
        public String btnDesc;
    }
}
