/*
 * Carries one page-duration tracking event: the job, click and header analysis ids, the exposure
 * id, the action type and a timestamp. The full constructor fills every field at once, while the
 * empty constructor plus setters fills them one by one. title is public and has no accessor pair,
 * unlike the private fields.
 */
package com.calrero.base.bean;

/**
 * 记录页面时长曝光实体类
 */
public class DurationAnalyticsBean {
    private String head_id;          //头部分析id
    private String job_id;          //职位id
    private String job_kind;        //职位小类
    private String duration_id;     //曝光id
    private String as_from;
    private String action_type;      //曝光行为类型  VIEW:曝光，START：开始，CONTINUE：continue  END:结束  LEAVE:退出
    private String ck_id;            //点击分析id
    /**
     * Stored exactly as given; nothing here converts it to UTC, so the caller must pass the UTC
     * string.
     */
    private String action_datetime;  //当前时间戳，Strnig 类型  上传时间需要UTC时间
    public String title;

    /**
     * Parameters follow the field declaration order, with title last. Swapping two of these many
     * String parameters still compiles, so check the order at each call site.
     */
    public DurationAnalyticsBean(String head_id, String job_id, String job_kind, String duration_id, String as_from, String action_type, String ck_id, String action_datetime,String title) {
        this.head_id = head_id;
        this.job_id = job_id;
        this.job_kind = job_kind;
        this.duration_id = duration_id;
        this.as_from = as_from;
        this.action_type = action_type;
        this.ck_id = ck_id;
        this.action_datetime = action_datetime;
        this.title = title;
    }

    public DurationAnalyticsBean() {
    }

    public String getHead_id() {
        return head_id;
    }

    public void setHead_id(String head_id) {
        this.head_id = head_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_kind() {
        return job_kind;
    }

    public void setJob_kind(String job_kind) {
        this.job_kind = job_kind;
    }

    public String getDuration_id() {
        return duration_id;
    }

    public void setDuration_id(String duration_id) {
        this.duration_id = duration_id;
    }

    public String getAs_from() {
        return as_from;
    }

    public void setAs_from(String as_from) {
        this.as_from = as_from;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getCk_id() {
        return ck_id;
    }

    public void setCk_id(String ck_id) {
        this.ck_id = ck_id;
    }

    public String getAction_datetime() {
        return action_datetime;
    }

    public void setAction_datetime(String action_datetime) {
        this.action_datetime = action_datetime;
    }
}
