package com.calrero.apply.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.share.ShareFactory;
import com.calrero.base.utils.share.ShareImageToWX;
import com.calrero.base.utils.share.ShareImageToWXFriend;
import com.calrero.base.utils.share.ShareLiveImageToDCIM;
import com.calrero.base.utils.share.ShareLiveLinkWX;
import com.calrero.base.utils.share.ShareLiveLinkWXFriends;
import com.calrero.live.router.route.IApplyRouterForLive;
import com.calrero.router.core.LPRouter;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

/**
 * Bridge from the live module to the apply features. It holds one completion listener, and both
 * apply paths notify it on success.
 */
public class ApplyForLiveProviderImpl implements IApplyRouterForLive {

    /**
     * Each setApplyPositionListener call replaces this value. It may be null, so every use checks
     * it first.
     */
    IApplyPositionListener listener;

    @Override
    public void init(Context context) {
        Log.d("ws", "IApplyForliveProviderImpl:init:context:" + context.getClass().getSimpleName());
    }

    @Override
    public String getUserName() {
        return UserInfoStore.getShowName();
    }

    @Override
    public boolean isStudent() {
        return UserInfoStore.isStudent();
    }

    /**
     * The route depends on jobKind and on the screen orientation at call time. Portrait runs the
     * normal apply flow. Landscape fetches the resume and applies directly. Any other orientation
     * does nothing. Both apply branches cast context to FragmentActivity, so any other Context
     * throws.
     */
    @Override
    public <D> void toDeliverResume(Context context, D btn, String outSideLink, boolean acceptStudentApply, final int jobId, final String jobKind, String bs_data) {

        // jobKind "7" never applies here and always opens job detail instead. Only bs_data goes in
        // the tlog model, while id and kind travel as extras.
        if ("7".equals(jobKind)) {
            LPJobDetailModel detail7TLogModel = new LPJobDetailModel();
            detail7TLogModel.bs_data = bs_data;
            LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/jobDetail")
                    .withLong("job_id", jobId)
                    .withString("job_kind", jobKind)
                    .withSerializable("detailTlog", detail7TLogModel)
                    .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                    .navigation();
            return;
        }

        // These are final so the anonymous callbacks below can read them.
        final H5ApplySocialPositionParam param = new H5ApplySocialPositionParam();
        param.setAcceptStudentApply(acceptStudentApply);
        final LPJobDetailModel tlogModel = new LPJobDetailModel();
        tlogModel.job_id = jobId;
        tlogModel.job_kind = jobKind;
        tlogModel.bs_data = bs_data;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SocialPositionApplyUtils.applySocialPosition((FragmentActivity) context, param, tlogModel, new SocialPositionApplyUtils.SeparateInterceptApplyAsk() {
                @Override
                public boolean requireInterceptApply() {
                    // Outside-link positions show a jump warning instead of applying
                    if (String.valueOf(6).equals(jobKind) && !TextUtils.isEmpty(outSideLink)) {
                        // Returning true stops the apply after the warning dialog. Returning false
                        // lets the apply continue.
                        LPAlert.showOutsidePositionJumpWarnDialog((FragmentActivity) context, jobId, jobKind, outSideLink);
                        return true;
                    }
                    return false;
                }
            }, new SocialPositionApplyUtils.SocialApplyConfigListenerAdapter() {
                @Override
                public void onApplySuccess() {
                    super.onApplySuccess();
                    // The field is read when success fires, not when the apply starts, so the most
                    // recently set listener is the one notified.
                    if (listener != null) {
                        listener.onComplete();
                        Log.d("ws", "apply::onComplete");
                    }
                }
            });
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the same outside-link case opens job detail rather than the warning
            // dialog that portrait shows.
            if (String.valueOf(6).equals(jobKind) && !TextUtils.isEmpty(outSideLink)) {
                LPJobDetailModel detail7TLogModel = new LPJobDetailModel();
                detail7TLogModel.bs_data = bs_data;
                LPRouter.getInstance().getActivityJumpManager().build("/apply/lptd://lp/p/jobDetail")
                        .withLong("job_id", jobId)
                        .withString("job_kind", jobKind)
                        .withSerializable("detailTlog", detail7TLogModel)
                        .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                        .navigation();
                return;
            }
            // The apply waits for the resume. A null result shows a toast and ends the flow.
            ResumeInfoManager.getInstance().getResumeInfoAsync(new ICommonCallback<ResumeBriefInfoBean>() {
                @Override
                public void onCommonCallback(ResumeBriefInfoBean result) {
                    if (result == null) {
                        LPToast.normal("简历获取失败");
                        return;
                    }
                    // param and tlogModel are always non-null here, so isParamValid is the real
                    // gate. When it fails, nothing happens and no message is shown.
                    if (param != null && tlogModel != null && tlogModel.isParamValid()) {
                        // The prior flag is reset and the tlog sent before the request, so both
                        // happen even if the apply then fails.
                        SocialPositionApplyUtils.setIsApplyPrior(false);
                        SocialPositionApplyUtils.sendApplyForLiveTLog(tlogModel);

                        SocialPositionApplyUtils.applyJobForLive((FragmentActivity) context, result, param, tlogModel, false, new SocialPositionApplyUtils.SocialApplyConfigListenerAdapter() {
                            @Override
                            public void onApplySuccess() {
                                super.onApplySuccess();
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }

                            @Override
                            public void onErrorResponse(HttpErrorProxy errorProxy) {
                                super.onErrorResponse(errorProxy);
                                // Landscape shows the error text as a toast. The portrait adapter
                                // adds no error handling of its own.
                                LPToast.normal(BaseUtils.getErrorMsg(errorProxy));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void setApplyPositionListener(IApplyPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void toBuy(Context context, String data) {
        // context is cast to Activity, so a non-Activity context throws.
        ApplyProviderManager.getInstance().dispatchRouter((Activity) context, data);
    }

    @Override
    public void toJobDetail(long jobId, String jobKind, String from, String t_log, String bs_data) {
        SchemeUtils.startJobDetailActivityV1(jobId, jobKind, from, t_log, bs_data);
    }

    @Override
    public void shareLive(FragmentActivity activity, FragmentManager fragmentManager, String title, String desc,
                          String hdImage, String url, String posterImg, String shareLiveTitle, String shareLiveTime, String qrImage,
                          String shareSourceId) {
        // Without a poster image, share as link; otherwise share the poster image
        if (TextUtils.isEmpty(posterImg)) {
            // Link share has two targets. share_type 1 and 2 in the tlog map tell the WX entry and
            // the WX-friends entry apart.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setDesc(desc);
            shareInfo.setUrl(url);
            shareInfo.setHdImage(hdImage);
            shareInfo.autoTLogInfo = BaseUtils.getQuickMap("liveId", shareSourceId, "share_type", 1);
            ShareLiveLinkWX wx = new ShareLiveLinkWX(activity);
            wx.setData(shareInfo);


            ShareInfo shareFriendLinkInfo = new ShareInfo();
            shareFriendLinkInfo.setTitle(title);
            shareFriendLinkInfo.setDesc(desc);
            shareFriendLinkInfo.setUrl(url);
            shareFriendLinkInfo.setHdImage(hdImage);
            shareFriendLinkInfo.autoTLogInfo = BaseUtils.getQuickMap("liveId", shareSourceId, "share_type", 2);
            ShareLiveLinkWXFriends wxFriends = new ShareLiveLinkWXFriends(activity);
            wxFriends.setData(shareFriendLinkInfo);

            ShareFactory.newInstance()
                    .addShareMethod(wx)
                    .addShareMethod(wxFriends)
                    .setSaveScene("live-直播")
                    .shareLive(fragmentManager);
            return;
        }

        // The poster-image entries carry only the tlog map. The poster, title, time and QR image
        // are passed to the factory below instead.
        ShareInfo wxShare = new ShareInfo();
        ShareImageToWX wx = new ShareImageToWX(activity);
        wxShare.autoTLogInfo = BaseUtils.getQuickMap("liveId", shareSourceId, "share_type", 1);
        wx.setData(wxShare);

        ShareInfo wxFriendShare = new ShareInfo();
        ShareImageToWXFriend wxFriends = new ShareImageToWXFriend(activity);
        wxFriendShare.autoTLogInfo = BaseUtils.getQuickMap("liveId", shareSourceId, "share_type", 2);
        wxFriends.setData(wxFriendShare);

        ShareInfo dcim = new ShareInfo();
        // Only the gallery entry clears checkWXSDK. The two WX entries keep the default.
        dcim.checkWXSDK = false;
        ShareLiveImageToDCIM imageToDCIM = new ShareLiveImageToDCIM(activity);
        imageToDCIM.setData(dcim);

        ShareFactory.newInstance()
                .addShareMethod(wx)
                .addShareMethod(wxFriends)
                .addShareMethod(imageToDCIM)
                .setSaveScene("live-直播")
                .setSharePosterImgUrl(posterImg)
                .setShareLiveTitle(shareLiveTitle)
                .setShareLiveTime(shareLiveTime)
                .setSharePosterQrImgUrl(qrImage)
                .shareLive(fragmentManager);


    }


    @Override
    public void routerManagerJumpTo(String url, Activity activity) {
        SchemeUtils.routerManagerJumpTo(url, activity);
    }


}
