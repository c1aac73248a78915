/*
 * Fetches one work-experience entry of a resume through ResumeModel and reports it to
 * IUserReturnGuideExpView. A null workId skips the request and reports null through the success
 * callback. Otherwise the resume id and the work id go into WorkInfoParam. A rejected status,
 * missing data and a transport error are all reported through onGetUserWishInfoFailed.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IUserReturnGuideExpView;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class UserReturnGuideExpPresenter extends BasePresenter {
    private ResumeModel mResumeModel;

    private IUserReturnGuideExpView mView;

    public UserReturnGuideExpPresenter(Context context, IUserReturnGuideExpView view) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        this.mView = view;
    }

    public void getExpByWorkId(String resId, Long workId){
        // There is no entry to look up, so the view gets null through the success path instead of
        // the failure path.
        if(workId == null){
            mView.onGetUserWorkExpInfoSucceed(null);
            return;
        }
        WorkInfoParam param = new WorkInfoParam();
        param.workId = workId;
        param.encryResId = resId;

        mResumeModel.getWorkInfo(param, new RequestCallbackAdapter<WorkInfoResult>(){
                    @Override
                    public void onResponse(WorkInfoResult result) {
                        // Runs the adapter's own onResponse handling before the result is checked.
                        super.onResponse(result);
                        if(ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), result)){
                            if(result.data == null) {
                                mView.onGetUserWishInfoFailed();
                            }else{
                                // The payload sits one level down, in result.data.data, so a
                                // non-null result.data is checked first.
                                mView.onGetUserWorkExpInfoSucceed(result.data.data);
                            }
                        }else{
                            mView.onGetUserWishInfoFailed();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        super.onErrorResponse(error);
                        mView.onGetUserWishInfoFailed();
                    }
                }
        );
    }
}
