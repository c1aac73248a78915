/*
 * A position base that keeps job id and job kind under both snake_case and camelCase names, each
 * with its own setter. The getters prefer the camelCase value and fall back to the snake_case one.
 */
package com.calrero.base.bean;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * 基础职位
 */
public class BasePosition extends BaseResult implements Serializable {

    private String job_kind;
    private String jobKind;
    private long job_id;
    private long jobId;

    public long getJobId() {
        // A positive jobId wins; with jobId 0 and job_id 42 this returns 42, and a negative jobId
        // also falls back to job_id.
        return jobId > 0 ? jobId : job_id;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobKind() {
        // A null or empty jobKind falls back to job_kind, which may itself be null.
        return !TextUtils.isEmpty(jobKind) ? jobKind : job_kind;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public void setJob_id(long job_id) {
        this.job_id = job_id;
    }

    public void setJob_kind(String job_kind) {
        this.job_kind = job_kind;
    }
}
