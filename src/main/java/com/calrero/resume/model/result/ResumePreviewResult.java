/*
 * Wraps a preview result whose data lists userResume as strings; Data is a non-static inner class.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResumePreviewResult extends BaseResult {

    public Data data;

    public class Data {
        public List<String> userResume;
    }
}
