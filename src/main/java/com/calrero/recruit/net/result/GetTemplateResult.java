/*
 * Holds job description templates, each a string with an int id.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetTemplateResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<JobTitleTemplateForm> jobDescTemplateList;
    }

    public static class JobTitleTemplateForm {
        public String template;
        public int templateId;

        /**
         * Declaring the two-argument constructor drops Java's default one, so this restores it;
         * template stays null and templateId 0.
         */
        public JobTitleTemplateForm() {
        }

        public JobTitleTemplateForm(String template, int templateId) {
            this.template = template;
            this.templateId = templateId;
        }
    }
}
