/*
 * Holds a job attachment read from a JSON object: job id, salary text, area name, job type, job
 * name and assessment content, plus an optional icon and company name. fromJson is the only
 * builder shown, and it copies each key into the fields through the setters.
 */
package com.calrero.apply.model;

import org.json.JSONObject;

public class Attach {

    private final static String KEY_JOB_ID = "job_id";
    private final static String KEY_JOB_SALARY = "job_salary";
    private final static String KEY_JOB_DQ = "job_dq";
    private final static String KEY_JOB_TYPE = "job_type";
    private final static String KEY_JOB_NAME = "job_name";
    private final static String KEY_ASSESS_CONTENT = "assessContent";
    /**
     * Public and set only by fromJson when the key is present; read directly, with no accessors.
     */
    public String icon;
    public String companyName;

    /** 测评内容 */
    private String assessContent;

    /** 职位id */
    private int jobId;
    /** 月薪 */
    private String jobSalary;
    /** 城市区域名 */
    private String jobDq;
    /** 职位类型 */
    private int jobType;
    /** 职位名 */
    private String jobName;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    public String getJobDq() {
        return jobDq;
    }

    public void setJobDq(String jobDq) {
        this.jobDq = jobDq;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getAssessContent() {
        return assessContent;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    /**
     * Missing keys do not fail: optString gives an empty string and optInt gives 0. So an empty
     * object {} yields jobId 0, jobType 0 and empty text fields rather than nulls.
     */
    public final static Attach fromJson(JSONObject json) {
        Attach at = new Attach();
        at.setJobDq(json.optString(KEY_JOB_DQ));
        at.setJobId(json.optInt(KEY_JOB_ID));
        at.setJobName(json.optString(KEY_JOB_NAME));
        at.setJobSalary(json.optString(KEY_JOB_SALARY));
        at.setJobType(json.optInt(KEY_JOB_TYPE));

        at.setAssessContent(json.optString(KEY_ASSESS_CONTENT));

        // icon and companyName are set only when their key exists, so unlike the other text fields
        // they stay null when absent.
        if (json.has("icon")) {
            at.icon = json.optString("icon");
        }
        if (json.has("companyName")) {
            at.companyName = json.optString("companyName");
        }
        return at;
    }

    @Override
    public String toString() {
        return "Attach [jobId=" + jobId + ", icon = " + icon + ", jobSalary=" + jobSalary + ", jobDq="
                + jobDq + ", jobType=" + jobType + ", jobName="
                + jobName + ", assessContent=" + assessContent + "]";
    }
}
