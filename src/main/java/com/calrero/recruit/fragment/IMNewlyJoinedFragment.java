package com.calrero.recruit.fragment;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.bean.UserCardItemBean;

/**
 * Second pager page; it lists newly joined seekers from the endpoint below.
 */
public class IMNewlyJoinedFragment extends IMBaseSystemListFragment{
    public IMNewlyJoinedFragment(Context context) {
        super(context);
    }

    @Override
    protected View getFooterView() {
        return  createFooterView("没有更多了");
    }

    @Override
    public String getUrl() {
        return "/api/com.calrero.app.recommend.recommend-new-seekers";
    }

    @Override
    public String getUserTimeInfo(UserCardItemBean data) {
        return data.timeDesc;
    }

    @Override
    public String getHintText() {
        return "匹配的职位：";
    }

    @Override
    protected String getRefer() {
        return "9";
    }

    @Override
    protected String getTitleStr() {
        // This page title differs from the tab label "新加入" shown in the navigator.
        return "新加入的人";
    }
}
