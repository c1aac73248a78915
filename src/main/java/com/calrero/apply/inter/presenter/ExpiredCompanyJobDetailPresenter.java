package com.calrero.apply.inter.presenter;

import com.calrero.apply.fragment.jobdetail.ExpiredCompanyPositionDetailFragment;

/**
 * Detail of an expired company job: loaded like any company job detail.
 */
public class ExpiredCompanyJobDetailPresenter extends CompanyJobDetailPresenter {

    public ExpiredCompanyJobDetailPresenter(ExpiredCompanyPositionDetailFragment fragment) {
        super(fragment);
    }
}
