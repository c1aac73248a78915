/*
 * Loads the data for a business home page and hands it to an IHomeBusinessManageView. getData
 * sends three independent requests: the pending-audit count, all published resources, and a
 * data-board summary. Each one calls its own view method, so the view must handle them arriving in
 * any order. checkAccount asks the server whether another account may be added and calls
 * canAddAccount on success. Both methods share only the stored context and view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.GetHomeResourceCntParam;
import com.calrero.recruit.net.result.GetHomeResourceCntResult;
import com.calrero.recruit.net.result.GetHomeResourceDataBoardResult;
import com.calrero.recruit.net.result.ResourceOverviewResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IHomeBusinessManageView;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class HomeBusinessManagePresenter {
        private Context mContext;
    private IHomeBusinessManageView mView;

    public HomeBusinessManagePresenter(Context mContext, IHomeBusinessManageView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Each of the three callbacks skips the view when the response data is null, so the view may
     * get some of the three updates and not others.
     */
    public void getData(){
        //获取资源管理的数投
        new ENet<GetHomeResourceCntResult>(mContext)
                .url("/api/com.calrero.rcert.eadminaudit.common.get-wait-audit-cnt")  //文档请求全部数量
                .param(new GetHomeResourceCntParam())
                .doRequest(new INet.RequestCallBack<GetHomeResourceCntResult>() {
                    @Override
                    public void onSuccess(GetHomeResourceCntResult result) {
                        if (result.data != null) {
                            mView.getResourceCnt(result.data.resultData);
                        }
                    }
                });

        //获取资源管理的全部资源
        new ENet<ResourceOverviewResult>(mContext)
                .url("/api/com.calrero.resourceintegration.app.resourceb.get-all-resource")  //查看全部发布资源
                .doRequest(new INet.RequestCallBack<ResourceOverviewResult>() {
                    @Override
                    public void onSuccess(ResourceOverviewResult result) {
                        if (result.data != null) {
                            mView.getResourceList(result.data.resourceList);
                        }
                    }
                });


        //首页数据看板
        new ENet<GetHomeResourceDataBoardResult>(mContext)
                .url("/api/com.calrero.rdatacenter.ecompdata.get-dynamic-data-area-statistics")
                .doRequest(new INet.RequestCallBack<GetHomeResourceDataBoardResult>() {
                    @Override
                    public void onSuccess(GetHomeResourceDataBoardResult result) {
                        // Unlike the two callbacks above, this one also checks for a null result
                        // object before reading its data.
                        if (result!=null && result.data != null) {
                            mView.getDataBoard(result.data);
                        }
                    }
                });
    }

    /**
     * 检测当前的账号数是否可新增
     */
    public void checkAccount(){
        // canAddAccount is called on any success callback without reading the result body, so ENet
        // alone decides what counts as success here.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.comp.account.check-account-cnt-limit")
                .param(new GetHomeResourceCntParam())
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.canAddAccount();
                    }
                });

    }
}
