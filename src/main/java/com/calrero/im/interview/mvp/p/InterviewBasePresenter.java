/*
 * Shared base for the interview presenters: it holds the view, a VideoInterviewModel and the
 * InterviewSDKManager singleton, and keeps the interview bean and the opposite user's IM profile
 * once loaded. initData stores the bean, registers the SDK config from its appId and loads the
 * opposite user's profile for the view; the presenters shown call super.initData before their own
 * setup.
 */
package com.calrero.im.interview.mvp.p;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.manager.InterviewSDKManager;
import com.calrero.im.interview.mvp.m.VideoInterviewModel;
import com.calrero.im.interview.mvp.v.IInterviewBaseFragmentView;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

/**
 * @description: 业务逻辑处理类
 */
class InterviewBasePresenter<V extends IInterviewBaseFragmentView> extends BasePresenter {

    V interviewView;

    VideoInterviewModel interviewModel;

    InterviewSDKManager sdkManager;

    protected OnlineInterviewInfoBean interviewInfo;

    protected IMUserInfoBean userInfoBean;

    InterviewBasePresenter(V IInterviewBaseFragmentView) {
        this.interviewView = IInterviewBaseFragmentView;
        interviewModel = new VideoInterviewModel();
        sdkManager = InterviewSDKManager.getInstance();
    }

    /**
     * The bean is stored before loading because loadOppositeUserInfo reads its rImId; a null bean
     * fails at getAppId with a NullPointerException.
     */
    public void initData(OnlineInterviewInfoBean onlineInterviewInfoBean) {
        this.interviewInfo = onlineInterviewInfoBean;
        initSDK(onlineInterviewInfoBean.getAppId());
        loadOppositeUserInfo(new ICommonCallback<IMUserInfoBean>() {
            @Override
            public void onCommonCallback(IMUserInfoBean userBean) {
                interviewView.onOppositeUserInfo(userBean);
            }
        });
    }

    private void initSDK(String appId) {
        sdkManager.setDefaultChatConfig(appId);
    }

    /**
     * Answers synchronously from the cached bean when one exists; otherwise it loads the profile,
     * and that load fills the cache for later calls.
     */
    public void loadOppositeUserInfoWithCache(final ICommonCallback<IMUserInfoBean> completeCallback) {
        if (userInfoBean != null) {
            completeCallback.onCommonCallback(userInfoBean);
        } else {
            loadOppositeUserInfo(new ICommonCallback<IMUserInfoBean>() {
                @Override
                public void onCommonCallback(IMUserInfoBean userBean) {
                    completeCallback.onCommonCallback(userBean);
                }
            });
        }
    }

    /**
     * The callback runs only when filterResult accepts the reply and the reply holds at least one
     * user; on any other outcome neither the cache nor the caller is touched. Only the first user
     * in the list is kept.
     */
    private void loadOppositeUserInfo(final ICommonCallback<IMUserInfoBean> completeCallback) {
        IMUserInfoParam userInfoParam = new IMUserInfoParam(interviewInfo.getRImId());
        IMModel imModel = new IMModel();
        imModel.getUserIMInfo(userInfoParam, new RequestCallbackAdapter<IMUserInfoResult>() {
            @Override
            public void onResponse(IMUserInfoResult imUserInfoResult) {
                super.onResponse(imUserInfoResult);
                if (!ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), imUserInfoResult)) {
                    return;
                }
                if (imUserInfoResult.data == null || ListUtils.isEmpty(imUserInfoResult.data.users)) {
                    return;
                }
                userInfoBean = imUserInfoResult.data.users.get(0);
                completeCallback.onCommonCallback(userInfoBean);
            }
        });
    }
}
