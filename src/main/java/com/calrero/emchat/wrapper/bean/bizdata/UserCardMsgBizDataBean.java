/*
 * Carries a business-card message's person fields through getters only; the message counts as
 * valid only when name is non-empty.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

import android.text.TextUtils;

/**
 * 名片消息业务数据
 */
public class UserCardMsgBizDataBean extends BaseIMBizDataBean {
    private String name;
    private String jobTitle;
    private String company;
    private String workYear;
    private String edu;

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
        // TextUtils.isEmpty treats null and "" alike, so a card with no name is invalid whatever
        // its other fields hold.
        return !TextUtils.isEmpty(name);
    }
}
