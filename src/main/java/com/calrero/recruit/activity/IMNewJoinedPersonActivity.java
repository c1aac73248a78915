/*
 * Sets up the shared system-message user list for newly joined seekers who match a job, supplying
 * its endpoint, title, refer code, footer and card texts.
 */
package com.calrero.recruit.activity;

import android.view.View;

import com.calrero.recruit.bean.UserCardItemBean;

/**
 * 新加入的人：与职位匹配的新注册求职者
 */
public class IMNewJoinedPersonActivity extends BaseIMSystemListActivity {

    @Override
    protected String getTitleStr() {
        return "新加入的人";
    }

    @Override
    protected String getRefer() {
        return "9";
    }

    @Override
    protected View getFooterView() {
        return createFooterView("没有更多了");
    }

    @Override
    public String getUrl() {
        return "/api/com.calrero.app.recommend.recommend-new-seekers";
    }

    @Override
    public String getUserTimeInfo(UserCardItemBean data) {
        // The server-supplied description is shown as is, with no local formatting; a null value
        // is passed straight through.
        return data.timeDesc;
    }

    @Override
    public String getHintText() {
        return "匹配的职位：";
    }
}
