/*
 * Applicant-list variant of JobDeliverManagerBaseFragment. It supplies refer "3" and the
 * status-filtered list endpoint.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

/**
 * 职位投递管理-投递的人（可按投递状态筛选）
 */
public class JobDeliverManagerApplyFragment extends JobDeliverManagerBaseFragment {

    public JobDeliverManagerApplyFragment(Bundle bundle) {
        super(bundle);
    }

    public JobDeliverManagerApplyFragment() {
    }

    @Override
    protected String getRefer() {
        return "3";
    }

    @Override
    String getRequestUrl() {
        return "/api/com.calrero.rapply.recruite.get-list-with-job-status";
    }
}
