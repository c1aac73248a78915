/*
 * Visitors version of the job delivery list: it uses the view-list endpoint and refer code 4, and
 * adds a notice footer once the last page has loaded.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

public class JobDeliverManagerVisitorsFragment extends JobDeliverManagerBaseFragment {

    public JobDeliverManagerVisitorsFragment(Bundle bundle) {
        super(bundle);
    }

    public JobDeliverManagerVisitorsFragment() {
    }

    @Override
    protected void loadMoreComplete() {
        super.loadMoreComplete();
        // The check keeps later last-page loads, such as reloads, from adding a second footer.
        if(mAdapter.getFooterLayout()!=null){
            return;
        }
        mAdapter.addFooterView(createFooterView("仅支持查看180天以内的浏览"));
    }

    @Override
    protected String getRefer() {
        return "4";
    }

    @Override
    String getRequestUrl() {
        return "/api/com.calrero.job.zzapp.get-job-view-list";
    }
}
