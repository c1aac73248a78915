/*
 * Holds job page data in two static maps so screens can pass it around by key. jobs maps a
 * time-based key to a JobPageBean for handing data between pages. showJob maps each bean's
 * jobsRequestKey to the bean on screen, so status updates can find it.
 */
package com.calrero.base.mvp.model;

import android.text.TextUtils;

import com.calrero.base.bean.JobPageBean;

import java.util.HashMap;
import java.util.Map;

public class JobsModel {

    /**
     * Keyed by the string that put returns. Entries stay until remove is called.
     */
    private static final Map<String, JobPageBean> jobs = new HashMap<>();
    private static final Map<String, JobPageBean> showJob = new HashMap<>();
    /**
     * 记录职位正在显示，用于状态更新
     */
    public static void putShowJob(JobPageBean jobPageBean) {
        // A later bean with the same jobsRequestKey replaces the earlier one.
        showJob.put(jobPageBean.jobsRequestKey, jobPageBean);
    }
    public static void removeShowJob(String key) {
        showJob.remove(key);
    }

    /**
     * 用于状态更新
     */
    public static JobPageBean getShowJob(String key) {
        if (!showJob.containsKey(key)) {
            return null;
        }
        return showJob.get(key);
    }

    public static String KEY_JOB_REQUEST = "key_job_request";
    public static String KEY_JOB_RESPONSE = "key_job_response";
    public static String KEY_SELECTED_JOB_DETAIL = "selected_job_detail";
    public static String KEY_JOB_JUMP_PAGE = "key_job_jump_page";

    public static String put(JobPageBean jobRequest) {
        // The key is the current time in milliseconds, written as a decimal string.
        String key = System.currentTimeMillis() + "";
        JobsModel.jobs.put(key, jobRequest);
        return key;
    }

    public static JobPageBean get(String key) {
        return JobsModel.jobs.get(key);
    }

    public static void setStatus(String key, boolean status) {
        // A null or empty key, or a key with no bean, is ignored. Otherwise true stores 1 in
        // status and false stores 0.
        if (!TextUtils.isEmpty(key)) {
            JobPageBean bean = JobsModel.jobs.get(key);
            if (bean != null) {
                bean.status = status ? 1 : 0;
            }
        }
    }

    public static void remove(String key) {
        JobsModel.jobs.remove(key);
    }

    public static boolean hasKey(String key) {
        return JobsModel.jobs.containsKey(key);
    }
}
