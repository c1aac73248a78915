/*
 * Sets up the shared system-message user list for people who showed interest: the base list takes
 * its endpoint, title, footer, refer code and card texts from these overrides.
 */
package com.calrero.recruit.activity;

import android.view.View;

import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.util.TimeUtils;

/**
 * 对我感兴趣的人（只展示最近一个月的记录）
 */
public class IMInterestedInMeActivity extends BaseIMSystemListActivity {

    @Override
    protected String getTitleStr() {
        return "对我感兴趣的人";
    }

    @Override
    protected String getRefer() {
        return "8";
    }

    @Override
    protected View getFooterView() {
        return createFooterView("只展示最近一个月的记录");
    }

    @Override
    public String getUrl() {
        return "/api/com.calrero.job.zzapp.get-interest-me-users";
    }

    @Override
    public String getUserTimeInfo(UserCardItemBean item) {
        // Card time is computed locally from the raw item time by TimeUtils, whereas the
        // new-joiner list shows the server's ready-made description.
        return TimeUtils.workOutTime(item.time);
    }

    @Override
    public String getHintText() {
        return "感兴趣的职位：";
    }
}
