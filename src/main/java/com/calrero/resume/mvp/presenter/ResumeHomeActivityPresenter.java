/*
 * Serves the resume home screen. Most public methods build a request parameter and hand it to the
 * shared ResumeModel with a RequestCallbackAdapter. The response is then turned into calls on the
 * IResumeHomeActivityView given at construction. A success payload reaches the view only after
 * ApplyProviderManager.filterResult accepts the result. Failures reach the view as onError,
 * onNoNet or a null payload, depending on the method, and a few requests ignore their outcome
 * entirely. The presenter holds no state beyond the view and model, so its methods have no
 * required call order.
 */
package com.calrero.resume.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.NetUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.resume.model.param.ResumeDetailParam;
import com.calrero.resume.model.param.ResumeDiagnosisDetailParam;
import com.calrero.resume.model.result.ResumeDetailResult;
import com.calrero.resume.model.result.ResumeDiagnosisDetailResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IResumeHomeActivityView;
import com.calrero.resume.net.param.SendSyncPopWindowCloseParam;
import com.calrero.resume.net.param.SyncResumeFeedbackParam;
import com.calrero.resume.net.result.SyncPopWindowResult;
import com.calrero.resume.net.result.SyncResumeFeedbackResult;
import com.calrero.resume.net.result.SyncResumeNeedConfirmInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

import java.util.List;

/**
 * 简历主页
 */
public class ResumeHomeActivityPresenter extends BasePresenter {

    /**
     * Receives every result this presenter reports; set once in the constructor.
     */
    private final IResumeHomeActivityView resumeHomeView;
    /**
     * One model instance serves all requests made by this presenter.
     */
    private final ResumeModel resumeModel;

    public ResumeHomeActivityPresenter(IResumeHomeActivityView view) {
        this.resumeHomeView = view;
        this.resumeModel = new ResumeModel();
    }

    /**
     * Records the analytics event only when resId matches the Chinese resume id held by
     * ResumeInfoManager; any other id logs nothing.
     */
    public void sendLog(String resId) {
        if (BaseUtils.equals(resId, ResumeInfoManager.getInstance().getChineseResId())) {
            TDAnalyticsUtils.addLogRequest("P000010228");
        }
    }

    public void loadResumeDetailInfo(final ResumeDetailParam param) {
        // A null or invalid param is rejected before any request is sent: the user sees a toast
        // and the view gets onError with the same message.
        if (param == null || !param.isParamValid()) {
            LPToast.normal("参数非法");
            resumeHomeView.onError("参数非法");
            return;
        }
        resumeModel.loadResumeDetailInfo(param, new RequestCallbackAdapter<ResumeDetailResult>() {
            @Override
            public void onResponse(ResumeDetailResult result) {
                super.onResponse(result);
                // Both checks must pass to report data. A filtered-out result or a null data field
                // drops to the else branch, where result itself may be null.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    // Every id other than the Chinese resume id is treated as English. For
                    // example, with Chinese id "A" and default id "B", requesting "B" yields
                    // isEnglish true and isDefaultRes true. Both flags are written onto the
                    // payload before the view sees it.
                    result.data.isEnglish = !BaseUtils.equals(param.resId, ResumeInfoManager.getInstance().getChineseResId());
                    result.data.isDefaultRes = BaseUtils.equals(param.resId, ResumeInfoManager.getInstance().getDefaultResumeId());
                    resumeHomeView.onResumeDetailInfo(result.data);
                } else {
                    // "10046": the resume is too old and needs updating
                    if (result != null && BaseUtils.equals("10046", result.code)) {
                        resumeHomeView.onResumeTooOld();
                        return;
                    }
                    // Also reached when the result passed the filter but carried no data; the
                    // message comes from BaseUtils.getErrorMsg on the result.
                    resumeHomeView.onError(BaseUtils.getErrorMsg(result));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                // A transport failure is split by connectivity: while connected the view gets the
                // error message, otherwise only onNoNet.
                if (NetUtils.isConnected()) {
                    resumeHomeView.onError(BaseUtils.getErrorMsg(httpErrorProxy));
                } else {
                    resumeHomeView.onNoNet();
                }
            }
        });
    }


    /**
     * 更新旧版简历
     */
    public void updateOldRes() {
        // onResumeUpdateSuccess fires only for a result accepted by filterResult; a rejected
        // result gets no separate call.
        resumeModel.updateOldRes(new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    resumeHomeView.onResumeUpdateSuccess();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Unconditional, unlike the success call above, so the view can end its update
                // state whatever the outcome.
                resumeHomeView.onResumeUpdateComplete();
            }
        });
    }

    /**
     * Only asks ResumeInfoManager to refresh its resume info; nothing from this is routed back to
     * the view.
     */
    public void onDestroy() {
        ResumeInfoManager.getInstance().updateResumeInfo();
    }

    /**
     * 加载简历诊断报告详细
     */
    public void loadResumeDiagnosisDetailInfo(String resId) {
        // The view is always called back: real data on an accepted result, null on a rejected
        // result or transport error. Accepted data can itself be null.
        ResumeDiagnosisDetailParam param = new ResumeDiagnosisDetailParam(resId);
        resumeModel.loadResumeDiagnosis(param, new RequestCallbackAdapter<ResumeDiagnosisDetailResult>() {
            @Override
            public void onResponse(ResumeDiagnosisDetailResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    resumeHomeView.onResumeDiagnosisDetailInfo(result.data);
                } else {
                    resumeHomeView.onResumeDiagnosisDetailInfo(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                resumeHomeView.onResumeDiagnosisDetailInfo(null);
            }
        });
    }

    /**
     * 获取简历同步弹窗
     */
    public void getSyncPopWindow() {
        // Shows nothing unless the result is accepted and has data; transport errors are not
        // overridden, so failures stay silent.
        resumeModel.getSyncPopWindow(new RequestCallbackAdapter<SyncPopWindowResult>() {
            @Override
            public void onResponse(SyncPopWindowResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    if (result.data != null) {
                        // The window id passed here is what sendSyncPopWindowClose later sends
                        // back.
                        resumeHomeView.onSyncPopWindow(result.data.getWindowId());
                    }
                }
            }
        });
    }

    /**
     * 关闭简历同步弹窗
     */
    public void sendSyncPopWindowClose(String windowId) {
        // The response is not inspected beyond the adapter's default handling, so closing gives
        // the view no feedback.
        resumeModel.sendSyncPopWindowClose(new SendSyncPopWindowCloseParam(windowId)
                , new RequestCallbackAdapter<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        super.onResponse(result);
                    }
                });
    }

    /**
     * 获取同步简历确认信息
     */
    public void getSyncResumeNeedConfirmInfo() {
        // A null argument covers both a rejected result and missing data. Transport errors are not
        // overridden, so in that case the view gets no call at all.
        resumeModel.getNeedConfirmResumeInfo(new RequestCallbackAdapter<SyncResumeNeedConfirmInfoResult>() {
            @Override
            public void onResponse(SyncResumeNeedConfirmInfoResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    resumeHomeView.onSyncResumeConfirmInfo(result.data);
                } else {
                    resumeHomeView.onSyncResumeConfirmInfo(null);
                }
            }
        });
    }

    /**
     * 同步简历的反馈信息
     */
    public void getSyncFeedback() {
        // Uses the same "sync-resume" tag as saveSyncFeedback. The view gets the item list only
        // when the result is accepted and has data.
        resumeModel.getSyncFeedback(new SyncResumeFeedbackParam("sync-resume")
                , new RequestCallbackAdapter<SyncResumeFeedbackResult>() {
                    @Override
                    public void onResponse(SyncResumeFeedbackResult result) {
                        super.onResponse(result);
                        if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                            if (result.data != null) {
                                resumeHomeView.onSyncFeedback(result.data.feedbackItems);
                            }
                        }
                    }
                });
    }

    /**
     * 保存同步简历的反馈信息
     */
    public void saveSyncFeedback(List<SyncResumeFeedbackItemInfo> feedbackItems) {
        // The outcome is ignored beyond the adapter's default handling.
        resumeModel.saveSyncFeedback(new SyncResumeFeedbackParam("sync-resume", feedbackItems)
                , new RequestCallbackAdapter<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        super.onResponse(result);
                    }
                });
    }

    /**
     * 预览
     */
    public void updateResumePreview(String resId) {
        // On an accepted result with data, the presenter opens the preview web view itself using
        // both returned URLs, without going through the view.
        resumeModel.getResumePreview(new ResumePreviewParam(resId), new RequestCallbackAdapter<ResumePreviewResult>() {
            @Override
            public void onResponse(ResumePreviewResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                    if (result.data != null) {
                        SchemeUtils.startWebViewForResumePreview(result.data.resumePreviewUrl, result.data.resumeTemplateUrl);
                    }
                }
            }
        });
    }
}
