/*
 * Loads the colleagues a job has already been shared with and cancels sharing for the selected
 * ones, reporting results to an IShareJobView. Codes 9025 and 9026 on either request go to
 * handlerError.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ShareJobCancelParam;
import com.calrero.recruit.net.param.ShareJobParam;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IShareJobView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * description:人才-分享职位 已分享同事
 */

public class ShareJobPresenter {
    private Context mContext;
    private IShareJobView mView;

    public ShareJobPresenter(Context mContext, IShareJobView mView){
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Uses only the job id and the account id, with no type, against the shared-workmate endpoint.
     * A response without a data body is reported as a failed load.
     */
    public void getListData(long jobId , String encodeAccountId){
        new ENet<SharejobResult>(mContext).url("/api/com.calrero.job.zzapp.get-shared-workmate-list").param(new ShareJobParam(jobId,encodeAccountId)).
                doRequest(new INet.RequestCallBack<SharejobResult>() {
                    @Override
                    public void onSuccess(SharejobResult data) {
                        if (data.data != null )
                            mView.getListSuccess(data.data);
                        else
                            mView.getListFail();
                    }
                    @Override
                    public void onFail(SharejobResult data) {
                        super.onFail(data);
                        if ("9025".equals(data.code)|| "9026".equals(data.code)) {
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
     * Sends the account ids in sub to the cancel-share endpoint. On failure, only codes 9025 and
     * 9026 reach the view.
     */
    public void deleteData(long jobId , String encodeAccountId,List<String> sub){
        ShareJobCancelParam param = new ShareJobCancelParam(jobId,encodeAccountId,sub);
        new ENet<BaseResult>(mContext).url("/api/com.calrero.job.zzapp.cancel-job-share").param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        mView.getDeleteSuccess();
                    }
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
