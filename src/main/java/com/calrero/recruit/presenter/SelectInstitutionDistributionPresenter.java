/*
 * Loads and submits resource allocation for the "COMPANY" type, using mContext, mView and
 * getResourceBean() inherited from SelectResourceBasePresenter. getData requests the list from the
 * init-allocation endpoint and reports success, failure or no network to ISelectResourceBaseView.
 * commit posts the chosen AllocationResourceData list to the allocation endpoint. Both requests
 * name the target by getResourceBean().encodeAccountId.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.AllocationResourceParam;
import com.calrero.recruit.net.param.GetSelectResourceParam;
import com.calrero.recruit.net.result.GetSelectResourceResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ISelectResourceBaseView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 选择机构-分配-Presenter
 */
public class SelectInstitutionDistributionPresenter extends SelectResourceBasePresenter {

    public SelectInstitutionDistributionPresenter(Context mContext, ISelectResourceBaseView mView) {
        super(mContext, mView);
    }


    /*
       获取列表数据
    */
    @Override
    public void getData(){
        new ENet<GetSelectResourceResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.init-allocation-resource")
                .param(new GetSelectResourceParam("COMPANY", getResourceBean().encodeAccountId))
                .doRequest(new INet.RequestCallBack<GetSelectResourceResult>() {
                    @Override
                    public void onSuccess(GetSelectResourceResult search) {
                       // If data is null, the view gets getListFail, the same call a failed
                       // request produces.
                       if(null!=search.data){
                           mView.getListSuccess(search.data.list);
                       }else{
                           mView.getListFail();
                       }
                    }
                    @Override
                    public void onFail(GetSelectResourceResult search) {
                        // super.onFail keeps the default failure handling, and getListFail follows
                        // it.
                        super.onFail(search);
                        mView.getListFail();
                    }
                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // super is not called here; the view's getListNoNet handles the missing
                        // network alone.
                        mView.getListNoNet();
                    }
                });
    }

    /*
        提交数据
     */
    @Override
    public void commit(List<AllocationResourceParam.AllocationResourceData> listAllocationResourceData) {
        // Sends the "COMPANY" type and encodeAccountId used by getData, along with the selected
        // entries.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.allocation-resource") //接口地址
                .param(new AllocationResourceParam("COMPANY",  getResourceBean().encodeAccountId,listAllocationResourceData))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult search) {
                        mView.commitSuccess();
                    }
                    @Override
                    public void onFail(BaseResult search) {
                        super.onFail(search);
                        // Only "10218_10001" and "10218_10002" reach the view, as getFailNotEnough
                        // and getFailZero. Any other failure code ends after super.onFail, and
                        // no-network on commit falls to the callback's default.
                        if("10218_10001".equals(search.code)){
                            mView.getFailNotEnough();
                        }else if("10218_10002".equals(search.code)){
                            mView.getFailZero();
                        }
                    }
                });
    }

}
