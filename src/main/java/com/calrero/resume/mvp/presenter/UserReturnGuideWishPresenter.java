/*
 * Loads the application wish list for one resume and passes it to IUserReturnGuideWishView. Before
 * passing it on, the data is tagged with the resume id and with whether that id is the English
 * resume. The parameter is checked first: an invalid id shows a toast and sends no request.
 * Failure is reported for a filtered-out result or null data, and for a transport error only while
 * the network is connected.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.NetUtils;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IUserReturnGuideWishView;
import com.calrero.resume.net.param.ApplyWishListParam;
import com.calrero.resume.net.result.ApplyWishListResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class UserReturnGuideWishPresenter extends BasePresenter {
    private ResumeModel mResumeModel;

    private IUserReturnGuideWishView mView;

    public UserReturnGuideWishPresenter(Context context, IUserReturnGuideWishView view) {
        setContext(context);
        mResumeModel = new ResumeModel(context);
        this.mView = view;
    }

    /**
     * @param resId
     *      简历id，不合法时提示参数非法且不请求接口
     */
    public void loadApplyWishList(final String resId){
        final ApplyWishListParam param = new ApplyWishListParam();
        param.resId = resId;
        // isParamValid judges the resume id set just above; when it fails, the view receives no
        // callback at all.
        if(!param.isParamValid()){
            LPToast.normal("参数非法");
            return;
        }
        mResumeModel.loadApplyWishList(param, new RequestCallbackAdapter<ApplyWishListResult>(){
            @Override
            public void onResponse(ApplyWishListResult response) {
                super.onResponse(response);
                if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), response)
                        && response.data != null){
                    // 与中文简历id不同即为英文简历
                    response.data.isEnglishRes = !BaseUtils.equals(resId, ResumeInfoManager.getInstance().getChineseResId());
                    // The requested id is written back, so the view knows which resume the
                    // returned data belongs to.
                    response.data.resId = resId;
                    mView.onGetUserWishInfoSucceed(response.data);
                }else{
                    mView.onGetUserWishInfoFailed();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                // When the device is offline, the view gets no failure callback from this path.
                if(NetUtils.isConnected()) {
                    mView.onGetUserWishInfoFailed();
                }
            }
        });
    }
}
