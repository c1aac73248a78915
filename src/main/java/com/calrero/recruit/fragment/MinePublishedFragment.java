/*
 * Page 0 of the job pager: supplies MinePublishedAdapter and tab code "0", and sets mUseCache in
 * its constructor, which MineUnPublishFragment does not.
 */
package com.calrero.recruit.fragment;

import com.calrero.recruit.adapter.MineJobsBaseAdapter;
import com.calrero.recruit.adapter.MinePublishedAdapter;

public class MinePublishedFragment extends MineJobsBaseFragment {

    public MinePublishedFragment() {
        mUseCache = true;
    }

    @Override
    protected MineJobsBaseAdapter getAdapter() {
        return new MinePublishedAdapter();
    }

    @Override
    protected String getTabCode() {
        return "0";
    }

}
