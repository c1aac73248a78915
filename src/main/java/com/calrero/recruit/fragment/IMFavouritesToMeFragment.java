/*
 * Fills in the shared system-list screen for the "people interested in me" list. It gives the base
 * class the endpoint path, refer value, title, a footer note about showing only the last month,
 * and the label in front of each job. Each card's time is formatted with TimeUtils.workOutTime.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.adapter.BaseIMSystemListAdapter;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.util.TimeUtils;
import com.calrero.recruit.view.BaseIMSystemListView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

public class IMFavouritesToMeFragment extends IMBaseSystemListFragment implements
        BaseIMSystemListAdapter.BaseIMSimpleAdapter,
        BaseIMSystemListView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener
{
    public IMFavouritesToMeFragment(Context activity) {
        super(activity);
    }

    @Override
    protected View getFooterView() {
        return createFooterView("只展示最近一个月的记录");
    }

    @Override
    public String getUserTimeInfo(UserCardItemBean item) {
        // The raw time field from the card is passed straight to TimeUtils for display.
        return TimeUtils.workOutTime(item.time);
    }

    @Override
    public String getHintText() {
        return "感兴趣的职位：";
    }

    @Override
    protected String getRefer() {
        return "8";
    }

    @Override
    protected String getTitleStr() {
        return "对我感兴趣的人";
    }

    @Override
    public String getUrl() {
        return "/api/com.calrero.job.zzapp.get-interest-me-users";
    }
}
