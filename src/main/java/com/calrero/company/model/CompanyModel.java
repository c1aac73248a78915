/*
 * Stateless gateway for the company and shield screens' network calls. Each method builds a fresh
 * NetOperate with the BaseModel context, sets one BaseUrlConstants endpoint and the given param,
 * and starts the request with doRequestV1. It names the result class so the response reaches the
 * caller's callback already typed. No request object is kept or reused, so calls share no request
 * state here. The presenters below use companyJobSearch, loadConditions and notFoundCompanyAdd.
 */
package com.calrero.company.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.company.net.param.CompanyConditionsParam;
import com.calrero.company.net.param.CompanyJobListParam;
import com.calrero.company.net.param.CompanyPositionSuggestParam;
import com.calrero.company.net.param.CompanyShieldAddParam;
import com.calrero.company.net.param.CompanyShieldCancelListParam;
import com.calrero.company.net.param.CompanyShieldCancelParam;
import com.calrero.company.net.param.CompanyShieldChildFixSizeParam;
import com.calrero.company.net.param.CompanyShieldChildParam;
import com.calrero.company.net.param.CompanyShieldConfirmParam;
import com.calrero.company.net.param.CompanyShieldListParam;
import com.calrero.company.net.param.CompanyShieldSearchParam;
import com.calrero.company.net.param.CompanyShieldSuggestParam;
import com.calrero.company.net.param.FollowCompanyParam;
import com.calrero.company.net.param.NotFountCompanyParam;
import com.calrero.company.net.param.UnFollowCompanyParam;
import com.calrero.company.net.result.CompanyConditionsResult;
import com.calrero.company.net.result.CompanyHotJobResult;
import com.calrero.company.net.result.CompanyPositionSuggestResult;
import com.calrero.company.net.result.CompanyShieldChildFixSizeResult;
import com.calrero.company.net.result.CompanyShieldChildResult;
import com.calrero.company.net.result.CompanyShieldListResult;
import com.calrero.company.net.result.CompanyShieldSearchResult;
import com.calrero.company.net.result.CompanyShieldSuggestResult;
import com.calrero.company.net.result.FollowCompanyResult;
import com.calrero.company.net.result.UnFollowCompanyResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class CompanyModel extends BaseModel {

    /**
     * The adapter receives a typed FollowCompanyResult, unlike the status-only shield writes
     * further down.
     */
    public void followCompany(FollowCompanyParam param, RequestCallbackAdapter<FollowCompanyResult> adapter) {
        new NetOperate<FollowCompanyResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ECOMP_FOLLOW)
                .param(param)
                .doRequestV1(adapter, FollowCompanyResult.class);
    }

    /**
     * Counterpart of followCompany against the cancel-follow endpoint, typed as
     * UnFollowCompanyResult.
     */
    public void unFollowCompany(UnFollowCompanyParam param, RequestCallbackAdapter<UnFollowCompanyResult> adapter) {
        new NetOperate<UnFollowCompanyResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_CANCEL_FOLLOW)
                .param(param)
                .doRequestV1(adapter, UnFollowCompanyResult.class);
    }

    /**
     * Confirms the shield selection; only a BaseResult comes back, so callers see status and
     * message but no payload.
     */
    public void replaceShieldCompany(CompanyShieldConfirmParam param, RequestCallbackAdapter<BaseResult> adapter) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_CONFIRM)
                .doRequestV1(adapter, BaseResult.class);
    }

    /**
     * Fetches the current shield list, typed as CompanyShieldListResult.
     */
    public void loadShieldList(CompanyShieldListParam body, RequestCallbackAdapter<CompanyShieldListResult> adapter) {
        new NetOperate<CompanyShieldListResult>(getContext())
                .param(body)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_LIST)
                .doRequestV1(adapter,CompanyShieldListResult.class);
    }

    /**
     * Single-item removal; Java picks this overload or the list one below from the param's static
     * type, and the two hit different endpoints.
     */
    public void cancelShield(CompanyShieldCancelParam body, RequestCallbackAdapter<BaseResult> adapter) {
        new NetOperate<BaseResult>(getContext())
                .param(body)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_DELETE)
                .doRequestV1(adapter,BaseResult.class);
    }

    /**
     * Batch form taking CompanyShieldCancelListParam and using the delete-list endpoint, with the
     * same BaseResult-only reply.
     */
    public void cancelShield(CompanyShieldCancelListParam body, RequestCallbackAdapter<BaseResult> adapter) {
        new NetOperate<BaseResult>(getContext())
                .param(body)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_DELETE_LIST)
                .doRequestV1(adapter,BaseResult.class);
    }

    /**
     * Loads child companies for the given param.
     */
    public void loadChildCompanyList(CompanyShieldChildParam param, RequestCallbackAdapter<CompanyShieldChildResult> adapter) {
        new NetOperate<CompanyShieldChildResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_GET_CHILD_COMPS)
                .doRequestV1(adapter,CompanyShieldChildResult.class);
    }

    /**
     * Variant of loadChildCompanyList with its own param and result types and the fixed-comps
     * endpoint.
     */
    public void loadChildCompanyListFixSize(CompanyShieldChildFixSizeParam param, RequestCallbackAdapter<CompanyShieldChildFixSizeResult> adapter) {
        new NetOperate<CompanyShieldChildFixSizeResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_GET_FIXED_COMPS)
                .doRequestV1(adapter,CompanyShieldChildFixSizeResult.class);
    }

    /**
     * Saves a new shield; the reply carries only status and message.
     */
    public void shieldCompany(CompanyShieldAddParam param, RequestCallbackAdapter<BaseResult> adapter) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_SAVE)
                .doRequestV1(adapter,BaseResult.class);
    }

    /**
     * Suggestion lookup for the shield add flow, typed as CompanyShieldSuggestResult.
     */
    public void suggestCompany(CompanyShieldSuggestParam body, RequestCallbackAdapter<CompanyShieldSuggestResult> adapter) {
        new NetOperate<CompanyShieldSuggestResult>(getContext())
                .param(body)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_SUGGEST)
                .doRequestV1(adapter, CompanyShieldSuggestResult.class);
    }

    /**
     * Full search for shield candidates, a separate endpoint from the suggest call above.
     */
    public void searchShieldCompany(CompanyShieldSearchParam body, RequestCallbackAdapter<CompanyShieldSearchResult> adapter) {
        new NetOperate<CompanyShieldSearchResult>(getContext())
                .param(body)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_SEARCH)
                .doRequestV1(adapter, CompanyShieldSearchResult.class);
    }

    /**
     * Takes a NetOperate.SimpleRequestCallBack rather than a RequestCallbackAdapter;
     * CompanyNotFoundPresenter.submit overrides both onResponse and onErrorResponse on it.
     */
    public void notFoundCompanyAdd(NotFountCompanyParam param, NetOperate.SimpleRequestCallBack<BaseResult> back) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SHIELD_COMP_SAVE_UN_FIND)
                .doRequestV1(back,BaseResult.class);
    }


    /**
     * Position suggestions for a company, typed as CompanyPositionSuggestResult.
     */
    public void suggestPosition(CompanyPositionSuggestParam param,
                                RequestCallbackAdapter<CompanyPositionSuggestResult> adapter) {
        new NetOperate<CompanyPositionSuggestResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_COMPANY_POSITION_SUGGEST)
                .doRequestV1(adapter, CompanyPositionSuggestResult.class);
    }

    /**
     * CompanyHotJobPresenter.loadData uses this for paged job lists; it registers the callback
     * through callBack(...) and then calls the no-argument doRequestV1, unlike the other methods.
     */
    public void companyJobSearch(CompanyJobListParam param, RequestCallbackAdapter<CompanyHotJobResult> adapter) {
        new NetOperate<CompanyHotJobResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_COMPANY_JOB_SEARCH).param(param).callBack(adapter, CompanyHotJobResult.class).doRequestV1();
    }

    /**
     * CompanyHotJobPresenter.loadConditions uses this to fetch the filter options for a company's
     * job search.
     */
    public void loadConditions(CompanyConditionsParam param, RequestCallbackAdapter<CompanyConditionsResult> adapter) {
        new NetOperate<CompanyConditionsResult>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_ECOMP_HOMEPAGE_SEARCH_CONDITION).param(param).doRequestV1(adapter, CompanyConditionsResult.class);
    }
}
