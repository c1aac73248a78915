/*
 * Loads the user's job cards for the home-page ordering screen and saves a new order. getData
 * fetches the cards and hands their data list to the view, or tells the view about a failure or a
 * missing network. save joins the reordered card ids into one string and asks the view to finish
 * once the server accepts it. Both requests go through ENet with the Context given at
 * construction, and results come back only through IMainSortView calls.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.SaveSortParam;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IMainSortView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 类介绍：首页职位排序的Presenter
 */
public class MainSortPresenter {

    private final Context mContext;
    private final IMainSortView mView;

    public MainSortPresenter(Context context,IMainSortView view){
        this.mContext  = context;
        this.mView = view;
    }

    /**
     * 加载全部页面数据
     */
    public void getData() {
        // Only the data field of the result reaches the view; the failure and no-network handlers
        // call the base handler before the view hook.
        new ENet<HomePositionResult>(mContext).url("/api/com.calrero.job.zzapp.get-job-dto-order-info").doRequest(new INet.RequestCallBack<HomePositionResult>() {
            @Override
            public void onSuccess(HomePositionResult homePositionResult) {
                mView.loadComplete(homePositionResult.data);
            }

            @Override
            public void onFail(HomePositionResult homePositionResult) {
                super.onFail(homePositionResult);
                mView.showFail();
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet(error);
                mView.noNet();
            }
        });
    }

    /**
     * 保存职位排序
     */
    public void save(List<HomePositionResult.JobCardForm> list) {
        StringBuilder builder = new StringBuilder();
        // Ids are joined in list order with a comma after each one, so cards with jobId 12 then 34
        // give "12,34,", and an empty list gives an empty string.
        for (HomePositionResult.JobCardForm form : list) {
            builder.append(form.jobId).append(",");
        }
        new ENet<BaseResult>(mContext).param(new SaveSortParam(builder.toString())).url("/api/com.calrero.job.zzapp.save-job-order").doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.finish();
            }

            @Override
            public void onFail(BaseResult baseResult) {
                super.onFail(baseResult);
                // Besides success, only this result code also closes the screen; any other failure
                // leaves it open.
                if ("17001".equals(baseResult.code)) {
                    mView.finish();
                }
            }
        });
    }
}
