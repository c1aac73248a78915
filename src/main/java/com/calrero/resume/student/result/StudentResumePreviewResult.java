/*
 * Response whose data object holds the list of strings found under campusResume.
 */
package com.calrero.resume.student.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentResumePreviewResult extends BaseResult {

    public Data data;

    public class Data {
        public List<String> campusResume;
    }
}
