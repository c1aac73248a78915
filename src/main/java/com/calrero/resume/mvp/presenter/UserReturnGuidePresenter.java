/*
 * Requests the user-return guide information on each getGuideInfo call and forwards it to
 * IUserReturnGuideView. Success needs both an accepted status and non-null data. A rejected status
 * also shows the server message as a toast, while null data or a transport error only triggers the
 * failure callback.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IUserReturnGuideView;
import com.calrero.resume.net.result.UserReturnGuideResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class UserReturnGuidePresenter extends BasePresenter {

    private ResumeModel mResumeModel;

    private IUserReturnGuideView mView;

    public UserReturnGuidePresenter(Context context, IUserReturnGuideView view) {
        setContext(context);
        this.mView = view;
        this.mResumeModel = new ResumeModel(context);
    }

    public void getGuideInfo(){
        mResumeModel.getUserReturnGuideInfo(new RequestCallbackAdapter<UserReturnGuideResult>(){
            @Override
            public void onResponse(UserReturnGuideResult result) {
                super.onResponse(result);
                // Checks the status with the presenter's own context, set in the constructor,
                // rather than the application context.
                if(ResumeUtils.handleStatus(getContext(), result)){
                    if(result.data != null){
                        mView.onGetUserReturnGuideInfoSucceed(result.data);
                    }else{
                        mView.onGetUserReturnGuideInfoFailed();
                    }
                }else{
                    // The server message is shown only for a rejected status, not for null data or
                    // network errors.
                    LPToast.normal(result.getMsg());
                    mView.onGetUserReturnGuideInfoFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                mView.onGetUserReturnGuideInfoFailed();
            }
        });
    }

}
