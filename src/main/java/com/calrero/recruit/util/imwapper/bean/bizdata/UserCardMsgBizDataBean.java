/*
 * Business data of a user card message, with read-only fields and two validity checks of different
 * strictness.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import android.text.TextUtils;

/**
 * 用户名片消息(203)业务数据
 */
public class UserCardMsgBizDataBean extends BaseIMBizDataBean {
    private String userId;
    private String resumeId;
    private String name;
    private String jobTitle;
    private String company;
    private String workYear;
    private String edu;

    public String getUserId() {
        return userId;
    }

    public String getResumeId() {
        return resumeId;
    }

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getEdu() {
        return edu;
    }

    @Override
    public boolean isParamValid() {
        // Full validity needs both resumeId and name to be non-empty. Null counts as empty.
        return !TextUtils.isEmpty(resumeId) && !TextUtils.isEmpty(name);
    }

    /**
     * 只要有名字就能显示名片
     */
    public boolean isNecessaryParamValid() {
        // This check is looser than isParamValid: a card with a name but no resumeId still passes.
        return !TextUtils.isEmpty(name);
    }
}
