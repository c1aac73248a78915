/*
 * Presenter that turns four page actions into CompanyModel requests and forwards accepted results
 * to the view interface. Each method rejects a null or invalid param with a toast and sends no
 * request. Otherwise it passes a callback whose onResponse runs ApplyProviderManager.filterResult
 * before calling the view. Only shieldCompany also posts RefreshMainSelectPage after success.
 */
package com.calrero.company.fragment;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.event.RefreshMainSelectPage;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.mvp.view.ICompanyShieldAddBaseFragmentView;
import com.calrero.company.net.param.CompanyShieldAddParam;
import com.calrero.company.net.param.CompanyShieldChildFixSizeParam;
import com.calrero.company.net.param.CompanyShieldSearchParam;
import com.calrero.company.net.param.CompanyShieldSuggestParam;
import com.calrero.company.net.result.CompanyShieldChildFixSizeResult;
import com.calrero.company.net.result.CompanyShieldSearchResult;
import com.calrero.company.net.result.CompanyShieldSuggestResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

/**
 * 屏蔽添加基础页面Presenter
 */

public class CompanyShieldAddBaseFragmentPresenter {

    /**
     * Every accepted response is delivered to this view, which is fixed at construction.
     */
    private final ICompanyShieldAddBaseFragmentView iAddView;
    /**
     * Each presenter creates and keeps its own model instance.
     */
    private final CompanyModel companyModel;

    public CompanyShieldAddBaseFragmentPresenter(ICompanyShieldAddBaseFragmentView view) {
        this.iAddView = view;
        this.companyModel = new CompanyModel();
    }

    /**
     * 屏蔽公司
     */
    public void shieldCompany(final CompanyShieldAddParam param) {
        // The check short-circuits, so isParamValid is never called on a null param.
        if (param == null || !param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        companyModel.shieldCompany(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult shieldData) {
                super.onResponse(shieldData);

                // On success the view receives the compIds of the request param, captured as
                // final, because the BaseResult response carries no ids that are read here.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), shieldData)) {
                    iAddView.onShieldSuccess(param.compIds);
                    EventBus.getDefault().post(new RefreshMainSelectPage());
                }
            }
        });
    }

    /**
     * 加载子公司列表
     */
    public void loadChildCompanyFixSizeList(CompanyShieldChildFixSizeParam param) {
        if (param == null || !param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        companyModel.loadChildCompanyListFixSize(param, new RequestCallbackAdapter<CompanyShieldChildFixSizeResult>() {
            @Override
            public void onResponse(CompanyShieldChildFixSizeResult data) {
                super.onResponse(data);

                // The && short-circuits, so data.data is read only after filterResult accepts the
                // response. A null payload then produces no view call at all.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), data) && data.data != null) {
                    // The server's totalCnt is passed as totalCount and can differ from the size
                    // of datas.
                    iAddView.onChildCompanyFixSizeList(data.data.datas, data.data.totalCnt);
                }
            }
        });
    }

    /**
     * 联想屏蔽
     */
    public void suggestCompany(CompanyShieldSuggestParam param) {
        if (param == null || !param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        companyModel.suggestCompany(param, new RequestCallbackAdapter<CompanyShieldSuggestResult>() {
            @Override
            public void onResponse(CompanyShieldSuggestResult data) {
                super.onResponse(data);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), data) && data.data != null) {
                    // Only the comps list of the payload reaches the view.
                    iAddView.onCompanySuggestList(data.data.comps);
                }
            }
        });
    }

    /**
     * 搜索公司
     */
    public void searchCompany(CompanyShieldSearchParam param) {
        if (param == null || !param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }

        companyModel.searchShieldCompany(param, new RequestCallbackAdapter<CompanyShieldSearchResult>() {
            @Override
            public void onResponse(CompanyShieldSearchResult data) {
                super.onResponse(data);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getApplication(), data) && data.data != null) {
                    // hasNextPage from the payload tells the view whether more search pages exist.
                    iAddView.onCompanySearchList(data.data.datas, data.data.hasNextPage);
                }
            }
        });
    }
}
