/*
 * Backs a form for creating a new hunter company. Three loaders fetch the stage, nature and scale
 * option lists, turn each NameCodeModel into a SelectItemModel of name and code, and report to the
 * caller's IRequestComplete. They call onComplete on success, onError on failure and onNoNet with
 * no network. commit checks eight required inputs in a fixed order before posting the form, and
 * calls the view's commitSuccess only on success. getCompanyinfoByBd loads a company's details and
 * passes them to the view only when data is present.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.param.CompanyInfoByIdParam;
import com.calrero.recruit.net.param.CreateNewHunterCompanyParam;
import com.calrero.recruit.net.param.HunterCompanyDataParam;
import com.calrero.recruit.net.result.CompanyInfoByIdResult;
import com.calrero.recruit.net.result.HunterCompanyNatureResult;
import com.calrero.recruit.net.result.HunterCompanyScaleResult;
import com.calrero.recruit.net.result.HunterCompanyStageResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICreateNewHunterCompanyView;
import com.calrero.recruit.widget.select.IRequestComplete;
import com.calrero.recruit.widget.select.SelectItemModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class CreateNewHunterCompanyPresenter {
    private Context mContext;
    private ICreateNewHunterCompanyView mView;

    public CreateNewHunterCompanyPresenter(Context context, ICreateNewHunterCompanyView iView) {
        this.mContext = context;
        this.mView = iView;
    }

    /**
     * 获取公司阶段列表
     */
    public void getStage(final IRequestComplete requestComplete) {
        // The request is given an explicit result class so the response is parsed as
        // HunterCompanyStageResult.
        new ENet<HunterCompanyStageResult>(mContext)
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyStageResult.class)
                .url("/api/com.calrero.comp.const.comp-stage")
                .doRequest(new INet.RequestCallBack<HunterCompanyStageResult>() {
                    @Override
                    public void onSuccess(HunterCompanyStageResult result) {
                        List<SelectItemModel> data = new ArrayList<>();
                        // A missing data block or list still ends in onComplete, with an empty
                        // list rather than an error, so the caller cannot tell "no options" from
                        // "no data".
                        if (result.data != null && result.data.compStageList != null) {
                            for (NameCodeModel model : result.data.compStageList) {
                                data.add(new SelectItemModel(model.name, model.code));
                            }
                        }
                        requestComplete.onComplete(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        // The base callback's noNet runs first, then the caller is told; failures
                        // follow the same order with onError.
                        requestComplete.onNoNet();
                    }

                    @Override
                    public void onFail(HunterCompanyStageResult result) {
                        super.onFail(result);
                        requestComplete.onError();
                    }
                });
    }

    /**
     * 获取公司性质列表
     */
    public void getNature(final IRequestComplete requestComplete) {
        // Same flow as getStage but reads compKinds, so only the endpoint, result class and list
        // field differ.
        new ENet<HunterCompanyNatureResult>(mContext)
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyNatureResult.class)
                .url("/api/com.calrero.comp.const.comp-kind")
                .doRequest(new INet.RequestCallBack<HunterCompanyNatureResult>() {
                    @Override
                    public void onSuccess(HunterCompanyNatureResult result) {
                        List<SelectItemModel> data = new ArrayList<>();
                        if (result.data != null && result.data.compKinds != null) {
                            for (NameCodeModel model : result.data.compKinds) {
                                data.add(new SelectItemModel(model.name, model.code));
                            }
                        }
                        requestComplete.onComplete(data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        requestComplete.onNoNet();
                    }

                    @Override
                    public void onFail(HunterCompanyNatureResult result) {
                        super.onFail(result);
                        requestComplete.onError();
                    }
                });
    }

    /**
     * 获取规模列表
     */
    public void getScale(final IRequestComplete requestComplete) {
        // Same flow again with compScales; here onFail is declared before noNet, which changes
        // nothing at runtime.
        new ENet<HunterCompanyScaleResult>(mContext)
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyScaleResult.class)
                .url("/api/com.calrero.comp.const.comp-scale")
                .doRequest(new INet.RequestCallBack<HunterCompanyScaleResult>() {
                    @Override
                    public void onSuccess(HunterCompanyScaleResult result) {
                        List<SelectItemModel> data = new ArrayList<>();
                        if (result.data != null && result.data.compScales != null) {
                            for (NameCodeModel model : result.data.compScales) {
                                data.add(new SelectItemModel(model.name, model.code));
                            }
                        }
                        requestComplete.onComplete(data);
                    }

                    @Override
                    public void onFail(HunterCompanyScaleResult result) {
                        super.onFail(result);
                        requestComplete.onError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        requestComplete.onNoNet();
                    }
                });
    }

    /**
     * Checks run in this order: name, industry, address, nature, scale, description, display-name
     * type, authorization file. Only the first missing one is toasted. For example, an empty
     * industry and an empty address show only the industry message.
     */
    public void commit(final CreateNewHunterCompanyParam.HjobcompInputForm inputForm) {
        if (TextUtils.isEmpty(inputForm.hcompName)){
            LPToast.normal("请先完善公司名称");
            return;
        }
        if (TextUtils.isEmpty(inputForm.hcompIndustry)) {
            LPToast.normal("请先完善所属行业");
            return;
        }
        if (TextUtils.isEmpty(inputForm.hcompDq)) {
            LPToast.normal("请先完善公司地址");
            return;
        }
        if (TextUtils.isEmpty(inputForm.hcompKind)) {
            LPToast.normal("请先完善公司性质");
            return;
        }
        if (TextUtils.isEmpty(inputForm.hcompScale)) {
            LPToast.normal("请先完善公司规模");
            return;
        }
        if (TextUtils.isEmpty(inputForm.hcompDesc)) {
            LPToast.normal("请先完善公司简介");
            return;
        }
        if (TextUtils.isEmpty(inputForm.showNameType)) {
            LPToast.normal("请先完善对求职者展示名称");
            return;
        }
        // The authorization file is required unless showNameType is exactly "2". A form with type
        // "1" and no file stops here, while type "2" goes straight to the request.
        if (!"2".equals(inputForm.showNameType)&&TextUtils.isEmpty(inputForm.compAuthFile)) {
            LPToast.normal("请先完善代招公司授权");
            return;
        }
        // Only success is handled here; failure and no-network fall back to the callback's default
        // behaviour, and the view is not told.
        new ENet<BaseResult>(mContext)
                .param(new CreateNewHunterCompanyParam(inputForm))
                .url("/api/com.calrero.job.zzapp.add-hcomp")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult getSaveCompResult) {
                        mView.commitSuccess();
                    }
                });
    }

    public void getCompanyinfoByBd(String endcompId) {
        new ENet<CompanyInfoByIdResult>(mContext)
                .param(new CompanyInfoByIdParam(endcompId))
                .url("/api/com.calrero.job.zzapp.get-comp-info-by-bd")
                .doRequest(new INet.RequestCallBack<CompanyInfoByIdResult>() {
                    @Override
                    public void onSuccess(CompanyInfoByIdResult result) {
                        // Nothing reaches the view when the result or its data is null.
                        if (result != null && result.data != null) {
                            mView.getCompanyInfoSuccess(result.data);
                        }
                    }
                });
    }
}
