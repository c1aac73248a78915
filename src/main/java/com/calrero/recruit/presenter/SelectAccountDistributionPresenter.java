/*
 * Loads and submits resource allocation for the "USER" type. It builds on
 * SelectResourceBasePresenter, which supplies mContext, mView and getResourceBean(). getData
 * requests the initial list from the init-allocation endpoint and reports success, failure or no
 * network to ISelectResourceBaseView. commit posts the chosen AllocationResourceData list to the
 * allocation endpoint. Both requests name the target by getResourceBean().encodeAccountId.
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
 * 选择帐户-分配-Presenter
 */
public class SelectAccountDistributionPresenter extends SelectResourceBasePresenter {


    public SelectAccountDistributionPresenter(Context mContext, ISelectResourceBaseView mView) {
        super(mContext, mView);
    }

    /*
        获取列表数据
     */
    @Override
    public void getData() {
        new ENet<GetSelectResourceResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.init-allocation-resource") //接口地址
                .param(new GetSelectResourceParam("USER", getResourceBean().encodeAccountId))
                .doRequest(new INet.RequestCallBack<GetSelectResourceResult>() {
                    @Override
                    public void onSuccess(GetSelectResourceResult search) {
                       // A success response with null data is reported as a list failure, the same
                       // view call that onFail makes.
                       if(null!=search.data ){
                           mView.getListSuccess(search.data.list);
                       }else{
                           mView.getListFail();
                       }
                    }
                    @Override
                    public void onFail(GetSelectResourceResult search) {
                        // The default failure handling in super runs first, then the view is told
                        // that the list failed.
                        super.onFail(search);
                        mView.getListFail();
                    }
                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // There is no super call here; the only reaction to a missing network is
                        // the view's getListNoNet.
                        mView.getListNoNet();
                    }
                });
    }

    /*
        提交数据
     */
    @Override
    public void commit(List<AllocationResourceParam.AllocationResourceData> listAllocationResourceData) {
        // Uses the same "USER" type and encodeAccountId as getData, plus the selected entries.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.allocation-resource") //接口地址
                .param(new AllocationResourceParam("USER",  getResourceBean().encodeAccountId,listAllocationResourceData))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult search) {
                        mView.commitSuccess();
                    }
                    @Override
                    public void onFail(BaseResult search) {
                        super.onFail(search);
                        // Only "10218_10001" and "10218_10002" trigger a view call. Any other
                        // failure code ends after super.onFail. With no noNet override, offline
                        // commits fall to the callback's default.
                        if("10218_10001".equals(search.code)){
                            mView.getFailNotEnough();
                        }else if("10218_10002".equals(search.code)){
                            mView.getFailZero();
                        }
                    }
                });
    }


}
