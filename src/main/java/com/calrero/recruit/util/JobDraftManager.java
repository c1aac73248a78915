/*
 * Keeps one job-posting draft and its job type per user in shared preferences. The form is stored
 * as JSON, and both entries live under keys prefixed with the current user id, e.g. the user id
 * followed by JOB_DRAFT_FILE.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.td.base.utils.SPUtils;

/**
 * 发布职位草稿管理
 */
public class JobDraftManager {

    private static final String JOB_DRAFT_FILE = "JOB_DRAFT_FILE";

    private static final String JOB_DRAFT_TYPE = "JOB_DRAFT_TYPE";

    public static PublishBeforeCheckResult.JobPublishForm getDraft() {

        // Returns null when nothing is stored or the JSON cannot be parsed.
        String jobFormStr = SPUtils.getString(UserStore.getUserId() + JOB_DRAFT_FILE);
        if (!TextUtils.isEmpty(jobFormStr)) {
            try {
                return GsonUtils.jsonToBean(jobFormStr, PublishBeforeCheckResult.JobPublishForm.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveDraft(PublishBeforeCheckResult.JobPublishForm jobForm) {
        String str = new Gson().toJson(jobForm);
        // Overwrites any earlier draft for the same user.
        SPUtils.put(UserStore.getUserId() + JOB_DRAFT_FILE, str);
    }

    public static void saveJobType(String jobType) {
        SPUtils.put(UserStore.getUserId() + JOB_DRAFT_TYPE, jobType);
    }

    public static String getJobType() {
        return SPUtils.getString(UserStore.getUserId() + JOB_DRAFT_TYPE, null);
    }

    /**
     * Clears both entries by writing null under the user-prefixed keys.
     */
    public static void clearDraft() {
        SPUtils.put(UserStore.getUserId() + JOB_DRAFT_FILE, null);
        SPUtils.put(UserStore.getUserId() + JOB_DRAFT_TYPE, null);
    }
}
