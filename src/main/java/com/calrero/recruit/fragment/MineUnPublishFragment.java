/*
 * Page 1 of the job pager: supplies MineUnPublishAdapter and tab code "1", keeping the inherited
 * value of mUseCache.
 */
package com.calrero.recruit.fragment;

import com.calrero.recruit.adapter.MineJobsBaseAdapter;
import com.calrero.recruit.adapter.MineUnPublishAdapter;

public class MineUnPublishFragment extends MineJobsBaseFragment {

    @Override
    protected MineJobsBaseAdapter getAdapter() {
        return new MineUnPublishAdapter();
    }

    @Override
    protected String getTabCode() {
        return "1";
    }

}
