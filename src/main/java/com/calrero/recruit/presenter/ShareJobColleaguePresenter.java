/*
 * Lists the colleagues a job can be shared with and saves the chosen colleagues as share targets,
 * reporting results to an IShareJobColleagueView. Both requests treat server codes 9025 and 9026
 * specially, routing them to handlerError instead of the ordinary failure callback.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ShareJobCancelParam;
import com.calrero.recruit.net.param.ShareJobParam;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IShareJobColleagueView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * description:查看全部同事
 */

public class ShareJobColleaguePresenter {
    private Context mContext;
    private IShareJobColleagueView mView;

    public ShareJobColleaguePresenter (Context mContext, IShareJobColleagueView mView){
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Sends the job id, the account id and the type to the workmate-list endpoint. A response
     * without a data body is reported as a failed load.
     */
    public void getListData(long jobId , String encodeAccountId, final int type){
        new ENet<SharejobResult>(mContext).url("/api/com.calrero.job.zzapp.get-workmate-list").param(new ShareJobParam(jobId,encodeAccountId,type)).
                doRequest(new INet.RequestCallBack<SharejobResult>() {
                    @Override
                    public void onSuccess(SharejobResult data) {
                        if (data.data != null ){
                            mView.getListSuccess(data.data);
                        }else {
                            mView.getListFail();
                        }
                    }
                    // Codes 9025 and 9026 go to handlerError, and every other failure code goes to
                    // getListFail, so the view only ever gets one of the two.
                    @Override
                    public void onFail(SharejobResult data) {
                        super.onFail(data);
                        if ("9025".equals(data.code) || "9026".equals(data.code)){
                            mView.handlerError();
                        }else{
                            mView.getListFail();
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        mView.getListNoNet();
                    }
                });

    }

    /**
     * Posts the selected account ids in sub as the share targets for the job.
     */
    public void saveData(long jobId, String encodeAccountId, List<String> sub) {
        ShareJobCancelParam param = new ShareJobCancelParam(jobId,encodeAccountId,sub);
        new ENet<BaseResult>(mContext).url("/api/com.calrero.job.zzapp.save-job-share").param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        mView.getSaveSuccess();
                    }

                    // Only codes 9025 and 9026 get a view callback here. Other failures stop at
                    // the default super.onFail handling.
                    @Override
                    public void onFail(BaseResult data) {
                        super.onFail(data);
                        if ("9025".equals(data.code) || "9026".equals(data.code)){
                            mView.handlerError();
                        }
                    }
                });
    }
}
