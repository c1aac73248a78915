/*
 * Loads and submits resource recovery for the "GROUP" type. It extends SelectResourceBasePresenter
 * for mContext, mView and getResourceBean(). getData queries the init-recovery endpoint and
 * reports the list, a failure or no network to ISelectResourceBaseView. commit posts the selected
 * AllocationResourceData list to the recovery endpoint. Both requests are keyed by
 * getResourceBean().encodeAccountId.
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
 * 选择部门-回收-Presenter
 */
public class SelectDepartmentRecoveryPresenter extends SelectResourceBasePresenter {

    public SelectDepartmentRecoveryPresenter(Context mContext, ISelectResourceBaseView mView) {
        super(mContext, mView);
    }

    /*
        获取列表数据
     */
    @Override
    public void getData() {
        new ENet<GetSelectResourceResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.init-recovery-resource")  //接口地址
                .param(new GetSelectResourceParam("GROUP", getResourceBean().encodeAccountId))
                .doRequest(new INet.RequestCallBack<GetSelectResourceResult>() {
                    @Override
                    public void onSuccess(GetSelectResourceResult search) {
                        // A success with null data still goes down the failure path, through
                        // getListFail.
                        if(null!=search.data){
                            mView.getListSuccess(search.data.list);
                        }else{
                            mView.getListFail();
                        }
                    }
                    @Override
                    public void onFail(GetSelectResourceResult search) {
                        // super.onFail runs its default handling, and then the view hears of the
                        // failure.
                        super.onFail(search);
                        mView.getListFail();
                    }
                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // No super call; getListNoNet is the only response to a missing network.
                        mView.getListNoNet();
                    }
                });
    }

    /*
       提交数据
    */
    @Override
    public void commit(List<AllocationResourceParam.AllocationResourceData> listAllocationResourceData) {
        // Recovery sends AllocationResourceParam with "GROUP" and the same account id that getData
        // used.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.recovery-resource") //接口地址
                .param(new AllocationResourceParam("GROUP",  getResourceBean().encodeAccountId,listAllocationResourceData))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult search) {
                        mView.commitSuccess();
                    }
                    @Override
                    public void onFail(BaseResult search) {
                        super.onFail(search);
                        // "10218_10001" calls getFailNotEnough and "10218_10002" calls
                        // getFailZero; any other code only runs super.onFail. Commit has no noNet
                        // override, so offline handling is the callback's default.
                        if("10218_10001".equals(search.code)){
                            mView.getFailNotEnough();
                        }else if("10218_10002".equals(search.code)){
                            mView.getFailZero();
                        }
                    }
                });
    }
}
