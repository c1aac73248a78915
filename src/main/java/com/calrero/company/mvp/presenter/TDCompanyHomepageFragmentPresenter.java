/*
 * Presenter for a company homepage fragment that sends follow, unfollow and ignore requests and
 * tells the view only about successes. Follow and unfollow go through the company module's
 * CompanyModel, while ignore goes through the base module's CompanyModel, so the presenter holds
 * one instance of each. Each method rejects a null or invalid parameter with a "参数非法" toast before
 * any request is made. No method overrides the error callback, so failures produce no view
 * callback.
 */
package com.calrero.company.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.IgnoreCompanyParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.mvp.view.ICompanyHomepageFragmentView;
import com.calrero.company.net.param.FollowCompanyParam;
import com.calrero.company.net.param.UnFollowCompanyParam;
import com.calrero.company.net.result.FollowCompanyResult;
import com.calrero.company.net.result.UnFollowCompanyResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

public class TDCompanyHomepageFragmentPresenter extends BasePresenter {

    private ICompanyHomepageFragmentView iHomepageView;

    private CompanyModel companyModel;

    /**
     * Fully qualified because its simple name clashes with the imported company-module
     * CompanyModel.
     */
    private com.calrero.base.mvp.model.CompanyModel baseCompModel;

    public TDCompanyHomepageFragmentPresenter(ICompanyHomepageFragmentView iHomepageView) {
        this.iHomepageView = iHomepageView;
        companyModel = new CompanyModel();
        baseCompModel = new com.calrero.base.mvp.model.CompanyModel();
    }

    /**
     * 关注企业
     * */
    public void followCompany(FollowCompanyParam param){
        if(param!=null&&param.isParamValid()){
            companyModel.followCompany(param, new RequestCallbackAdapter<FollowCompanyResult>(){
                @Override
                public void onResponse(FollowCompanyResult result) {
                    super.onResponse(result);
                    // All three must hold: filterResult accepts the response, data is present, and
                    // data reports the follow succeeded; otherwise the view is not called.
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                            &&result.data!=null&&result.data.isFollowSuccess()){
                        iHomepageView.onFollowCompanySuccess();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * 取消关注企业
     * */
    public void unFollowCompany(UnFollowCompanyParam param){
        if(param!=null&&param.isParamValid()){
            companyModel.unFollowCompany(param, new RequestCallbackAdapter<UnFollowCompanyResult>(){
                @Override
                public void onResponse(UnFollowCompanyResult result) {
                    super.onResponse(result);
                    // Same three-step gate as following, but the last check is isUnFollowSuccess
                    // on the returned data.
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                            &&result.data!=null&&result.data.isUnFollowSuccess()){
                        iHomepageView.onUnFollowCompanySuccess();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * 忽略企业
     * */
    public void ignoreCompany(IgnoreCompanyParam param){
        if(param!=null&&param.isParamValid()){
            // Uses the base-module model, unlike the follow calls, and a plain BaseResult callback
            // because there is no payload to inspect.
            baseCompModel.ignoreCompany(param, new RequestCallbackAdapter<BaseResult>(){
                @Override
                public void onResponse(BaseResult result) {
                    super.onResponse(result);
                    // Success needs only filterResult acceptance and a non-null response.
                    if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                            &&result!=null){
                        iHomepageView.onIgnoreCompanySuccess();
                    }
                }
            });
        }else {
            LPToast.normal("参数非法");
        }
    }
}
