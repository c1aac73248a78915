/*
 * Loads recommended companies in one request and reports one outcome to the view: a list, an empty
 * notice, a status error, or no network.
 */
package com.calrero.discover.mvp.presenter;

import com.calrero.base.mvp.model.CompanyModel;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.RecommendCompanyParam;
import com.calrero.base.net.result.RecommendCompanyResult;
import com.calrero.discover.mvp.view.IDiscoverRecommendCompanyView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;

public class DiscoverRecommendCompanyPresenter extends BasePresenter {
    private IDiscoverRecommendCompanyView iCompanyView;
    private CompanyModel companyModel;

    public DiscoverRecommendCompanyPresenter(IDiscoverRecommendCompanyView iCompanyView) {
        this.iCompanyView = iCompanyView;
        this.companyModel = new CompanyModel();
    }

    public void loadRecommendCompany() {
        RecommendCompanyParam param = new RecommendCompanyParam();
        // Only the first page, of up to 40 entries, is requested; nothing tracks further pages.
        param.pageSize = 40;
        param.currentPage = 0;
        companyModel.loadRecommendCompany(param, new NetOperate.SimpleRequestCallBack<RecommendCompanyResult>() {
            @Override
            public void onResponse(RecommendCompanyResult result) {
                // Success needs handleStatus to accept the result and data to be non-null;
                // otherwise the view gets onError with two empty strings.
                if (BaseUtils.handleStatus(companyModel.getContext(), result) && result.data != null) {
                    // A null or empty datas list counts as no recommendations rather than as an
                    // error.
                    if (ListUtils.isEmpty(result.data.datas)) {
                        iCompanyView.onNoRecommendCompany();
                    } else {
                        iCompanyView.onRecommendCompany(result.data.datas);
                    }
                } else {
                    iCompanyView.onError("", "");
                }
            }

            // Transport failures, unlike status failures, are reported as no network.
            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iCompanyView.onNoNet();
            }
        });
    }
}
