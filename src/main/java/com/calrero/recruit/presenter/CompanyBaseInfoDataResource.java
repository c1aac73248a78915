/*
 * Loads two fixed option lists for company forms, company scale and company nature, and hands them
 * to a selection widget as name-code items. Both methods follow the same path. Each sends a new
 * HunterCompanyDataParam with the result class given explicitly through clazz, then turns each
 * returned NameCodeModel into a SelectItemModel. Each request then makes one listener call:
 * onComplete with the items, onError on a server failure, or onNoNet when there is no network.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.param.HunterCompanyDataParam;
import com.calrero.recruit.net.result.HunterCompanyNatureResult;
import com.calrero.recruit.net.result.HunterCompanyScaleResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.select.IRequestComplete;
import com.calrero.recruit.widget.select.SelectItemModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.List;

public class CompanyBaseInfoDataResource {

    /**
     * Used only to build each request.
     */
    private final Context mContext;

    public CompanyBaseInfoDataResource(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 获取公司规模
     *
     */
    public void getScale(final IRequestComplete listener) {

        // Each request ends in one listener method, and in the error cases the base failure
        // handling runs first.
        new ENet<HunterCompanyScaleResult>(mContext)
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyScaleResult.class)
                .url("/api/com.calrero.comp.const.comp-scale")
                .doRequest(new INet.RequestCallBack<HunterCompanyScaleResult>(){

                    @Override
                    public void onSuccess(HunterCompanyScaleResult result) {

                        // A reply without data or without the scale list still completes with an
                        // empty list rather than reporting an error; a reply with three scales,
                        // for example, gives three items in the same order.
                        List<SelectItemModel> datas = new ArrayList<>();
                        if (result.data != null && result.data.compScales != null) {
                            for (NameCodeModel item : result.data.compScales) {
                                SelectItemModel selectItemModel = new SelectItemModel(item.name, item.code);
                                datas.add(selectItemModel);
                            }
                        }
                        listener.onComplete(datas);
                    }

                    @Override
                    public void onFail(HunterCompanyScaleResult result) {
                        super.onFail(result);
                        listener.onError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        listener.onNoNet();
                    }
                });



    }


    /**
     * 获取公司性质
     *
     */
    public void getNature(final IRequestComplete listener) {



        // Same flow as getScale, reading compKinds from the nature endpoint; callers get an empty
        // list, not an error, when the list is missing.
        new ENet<HunterCompanyNatureResult>(mContext)
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyNatureResult.class)
                .url("/api/com.calrero.comp.const.comp-kind")
                .doRequest(new INet.RequestCallBack<HunterCompanyNatureResult>() {
                    @Override
                    public void onSuccess(HunterCompanyNatureResult result) {

                        List<SelectItemModel> datas = new ArrayList<>();
                        if (result.data != null && result.data.compKinds != null) {
                            for (NameCodeModel item : result.data.compKinds) {
                                SelectItemModel selectItemModel = new SelectItemModel(item.name, item.code);
                                datas.add(selectItemModel);
                            }
                        }
                        listener.onComplete(datas);

                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        // The base no-network handling runs first, and then the listener is told,
                        // in the same order as in getScale.
                        super.noNet(error);
                        listener.onNoNet();
                    }

                    @Override
                    public void onFail(HunterCompanyNatureResult result) {
                        super.onFail(result);
                        listener.onError();
                    }
                });

    }

}
