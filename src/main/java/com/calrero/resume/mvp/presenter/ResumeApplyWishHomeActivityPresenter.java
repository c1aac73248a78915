/*
 * Loads the job-intention list for one resume and hands it to IResumeApplyWishHomeActivityView.
 * The resume id comes from setResId or, when that is empty, from the default resume id, and is
 * checked in a param object before ResumeModel sends the request. A result that passes the
 * provider filter is tagged with the id and an English flag before reaching the view. Rejected
 * results and network failures become onError or onNoNet.
 */
package com.calrero.resume.mvp.presenter;

import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.NetUtils;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeApplyWishHomeActivityView;
import com.calrero.resume.net.param.ApplyWishListParam;
import com.calrero.resume.net.result.ApplyWishListResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

/**
 * 求职意向列表主管理页Presenter
 *
 */
public class ResumeApplyWishHomeActivityPresenter extends BasePresenter {

    private final IResumeApplyWishHomeActivityView iApplyWishView;
    private ResumeModel resumeModel;
    /**
     * Target resume id; stays null or empty until setResId is called or loadApplyWishList fills in
     * the default.
     */
    private String resId ;

    public ResumeApplyWishHomeActivityPresenter(IResumeApplyWishHomeActivityView iApplyWishView) {
        this.iApplyWishView = iApplyWishView;
        resumeModel = new ResumeModel();
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 加载求职意向列表
     */
    public void loadApplyWishList() {
        if(TextUtils.isEmpty(resId)){
            // The default id is written back to the field, so later loads and the response handler
            // use it as well.
            resId = ResumeInfoManager.getInstance().getDefaultResumeId();
        }
        ApplyWishListParam param = new ApplyWishListParam();
        param.resId = resId;
        // An invalid param stops here with a toast and no request, and the view receives no
        // callback at all.
        if(!param.isParamValid()){
            LPToast.normal("参数非法");
            return;
        }
        resumeModel.loadApplyWishList(param, new RequestCallbackAdapter<ApplyWishListResult>() {

            @Override
            public void onResponse(ApplyWishListResult result) {
                super.onResponse(result);
                //1.过滤结果
                boolean filter = ApplyProviderManager.getInstance()
                        .filterResult(BaseApplication.getGlobalContext(), result);
                if (filter && result.data != null) {
                    // Any resume whose id differs from the Chinese resume id is flagged as
                    // English.
                    result.data.isEnglishRes = !BaseUtils.equals(resId, ResumeInfoManager.getInstance().getChineseResId());
                    result.data.resId = resId;
                    //2.交给View更新
                    iApplyWishView.onApplyWishList(result.data);
                } else {
                    iApplyWishView.onError(BaseUtils.getErrorMsg(result));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                // Connectivity is checked when the failure arrives, to choose between an error
                // message and the no-network state.
                if (NetUtils.isConnected()) {
                    iApplyWishView.onError(BaseUtils.getErrorMsg(error));
                } else {
                    iApplyWishView.onNoNet();
                }
            }
        });
    }
}
