/*
 * Offers a list of JobNameForm suggestions, each with job name, description, job title and job
 * title code strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InputHintSuggest extends BaseResult {

    public Data data;

    public static class Data {
        public List<JobNameForm> jobNames;
    }

    public static class JobNameForm {
        public String jobName;
        public String desc;
        public String jobTitle;
        public String jobTitleCode;
    }
}
