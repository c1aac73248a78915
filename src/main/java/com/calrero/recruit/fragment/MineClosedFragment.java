/*
 * Plugs a MineClosedAdapter into the shared job-list screen and sends tab code "2" with every page
 * request.
 */
package com.calrero.recruit.fragment;

import com.calrero.recruit.adapter.MineClosedAdapter;
import com.calrero.recruit.adapter.MineJobsBaseAdapter;

public class MineClosedFragment extends MineJobsBaseFragment {

    @Override
    protected MineJobsBaseAdapter getAdapter() {
        return new MineClosedAdapter();
    }

    @Override
    protected String getTabCode() {
        return "2";
    }
}
