/*
 * Gates entry to a video interview. It checks the invite status on the server, then asks for the
 * SDK audio permission, the camera and the microphone in turn, and only then fetches the interview
 * info the view needs to continue. initData must run first, because every request reads the
 * interview id or channel from pageParamBean. initInterviewStatus runs only the status check,
 * while prepareToGo runs the full chain behind the isRequesting guard.
 */
package com.calrero.im.mvp.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.VideoInterviewPreparePageParamBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.mvp.m.VideoInterviewModel;
import com.calrero.im.interview.net.param.VideoInterviewInfoNewParam;
import com.calrero.im.interview.net.param.VideoInterviewInviteStatusParam;
import com.calrero.im.interview.net.result.VideoInterviewInfoResult;
import com.calrero.im.mvp.view.IVideoInterviewPrepareView;
import com.calrero.permission.Permission;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.ICommonCallback;

public class VideoInterviewPreparePresenter extends BasePresenter {

    private final IVideoInterviewPrepareView iPrepareView;
    private final VideoInterviewModel videoInterviewModel;
    /**
     * Set when prepareToGo starts and cleared inside the status callback, so it blocks only
     * overlapping status checks; it is already false while the permission prompts and the detail
     * request run.
     */
    private boolean isRequesting;
    private VideoInterviewPreparePageParamBean pageParamBean;

    public VideoInterviewPreparePresenter(IVideoInterviewPrepareView iPrepareView) {
        this.iPrepareView = iPrepareView;
        videoInterviewModel = new VideoInterviewModel();
    }

    public void initData(VideoInterviewPreparePageParamBean pageParamBean) {
        this.pageParamBean = pageParamBean;
    }

    /**
     * With a null callback, a passing status does nothing, so the only visible effects are the
     * view's too-early, too-late or cancelled notices.
     */
    public void initInterviewStatus() {
        checkInterviewStatus(null);
    }

    public void prepareToGo(final FragmentActivity activity) {
        if (isRequesting)
            return;
        isRequesting = true;
        checkInterviewStatus(new ICommonCallback<Boolean>() {
            @Override
            public void onCommonCallback(Boolean aBoolean) {
                // Only true, from an accepted status, starts the permission chain; false from a
                // rejected result or a network error ends the attempt.
                if (aBoolean) {
                    checkPermission(activity, new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            requestInterviewDetail();
                        }
                    });
                }
                // Reached in both branches after the permission chain has merely been started, so
                // the guard is released however the status check ended.
                isRequesting = false;
            }
        });
    }

    private void checkInterviewStatus(final ICommonCallback<Boolean> callback) {
        VideoInterviewInviteStatusParam statusParam = new VideoInterviewInviteStatusParam(pageParamBean.getInterviewId());
        videoInterviewModel.checkVideoInterviewInviteStatus(statusParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                super.onResponse(response);
                // In every path the callback, when given, receives exactly one outcome: true here,
                // and false for a rejection or an error response.
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), response)) {
                    if (callback != null) callback.onCommonCallback(true);
                } else {
                    if (response != null) {
                        // Only codes 5453, 5454 and 5455 map to a view notice, each passing the
                        // server's msg through; any other rejected code only reports false.
                        if(BaseUtils.equals("5453", response.code)) {
                            iPrepareView.onTooEarly(response.msg);
                        } else if(BaseUtils.equals("5454", response.code)) {
                            iPrepareView.onTooLate(response.msg);
                        } else if(BaseUtils.equals("5455", response.code)) {
                            iPrepareView.onInterviewCancel(response.msg);
                        }
                    }
                    if (callback != null) callback.onCommonCallback(false);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // A transport failure still reports false, so prepareToGo releases isRequesting
                // even when no response arrives.
                super.onErrorResponse(httpErrorProxy);
                if (callback != null) callback.onCommonCallback(false);
            }
        });
    }

    /**
     * Chains three asynchronous steps: the SDK audio permission, then Permission.CAMERA, then
     * Permission.MICROPHONE, each started only from the previous step's success. successListener
     * is called only from the microphone onSuccess, so a refusal at any step ends the chain
     * without it.
     */
    private void checkPermission(final FragmentActivity activity, final OnCompleteListener successListener) {
        PermissionManager.requestSDKPermission(activity, "NAME_SDK_AUDIO_TALK",
                PermissionManager.getSDKContent("NAME_SDK_AUDIO_TALK"),
                "voice", "c-app-进入面试间",
                new ICommonCallback<Boolean>() {
                    @Override
                    public void onCommonCallback(Boolean isReady) {
                        // The boxed Boolean is checked for null first, and null counts as not
                        // ready.
                        if (isReady != null && isReady) {
                            PermissionManager.requestPermission(activity, "相机", new OnRequestListenerAdapter<String[]>() {
                                @Override
                                public void onSuccess(String[] strings) {
                                    super.onSuccess(strings);
                                    PermissionManager.requestPermission(activity, "麦克风", new OnRequestListenerAdapter<String[]>() {
                                        @Override
                                        public void onSuccess(String[] strings) {
                                            super.onSuccess(strings);
                                            if (successListener != null) successListener.onComplete();
                                        }
                                    }, Permission.MICROPHONE);
                                }
                            }, Permission.CAMERA);
                        }
                    }
                });
    }

    /**
     * Uses the page's channel and interview id; accepted data is marked not waiting before the
     * view gets it, and a rejected response or null data calls nothing.
     */
    private void requestInterviewDetail() {
        VideoInterviewInfoNewParam videoInterviewInfoNewParam = new VideoInterviewInfoNewParam(
                pageParamBean.getChannel(), pageParamBean.getInterviewId());

        videoInterviewModel.getVideoInterviewInfoNew(videoInterviewInfoNewParam, new RequestCallbackAdapter<VideoInterviewInfoResult>() {
            @Override
            public void onResponse(VideoInterviewInfoResult response) {
                super.onResponse(response);
                if (ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), response)) {
                    if (response.data != null) {
                        response.data.setWaiting(false);
                        iPrepareView.onCheckSuccess(response.data);
                    }
                }
            }
        });
    }
}
