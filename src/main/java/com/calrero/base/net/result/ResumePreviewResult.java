/*
 * Holds two URLs for a resume: one for its preview and one for its template.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResumePreviewResult extends BaseResult {
    public Data data;

    public class Data {
        public String resumePreviewUrl;
        public String resumeTemplateUrl;
    }
}
