/*
 * Fetches share data for another user's resume from the server and then lets the recruiter forward
 * it through a channel picked in a share dialog. The caller sets the user and resume ids with
 * setData, then calls share(). On success the response is kept in mData, an optional one-time risk
 * notice is shown, and shareResumeAlert opens ResumeShareDialog, whose click handler routes to a
 * WeChat mini-program card, DingTalk, ShareFSFromWeb, email, colleague recommendation, a copied
 * link or sending the resume. Every channel method reads mData, so each one depends on a
 * successful share() having filled it first.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.EmailActivity;
import com.calrero.recruit.activity.RecommendWorkmateActivity;
import com.calrero.recruit.activity.SendResumeRPSActivity;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.RecommendRepeatDialog;
import com.calrero.recruit.fragment.ResumeShareDialog;
import com.calrero.recruit.net.param.ResumeSharingForBParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.ShareColleagueHelper;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.share.fs.ShareFSFromWeb;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWXMiniMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人简历分享
 */
public class OtherResumeShareUtils {
    /**
     * Host activity for dialogs, network calls and every launched screen; share() does nothing
     * when it is null.
     */
    private final FragmentActivity mActivity;
    /**
     * Id of the user whose resume is shared; sent as sharedUserId and required to be non-empty by
     * share().
     */
    private String mUserId;
    /**
     * Resume id; sent with the request and also passed to the email, recommendation, colleague and
     * send screens.
     */
    private String mResId;
    /**
     * Created anew on each shareResumeAlert call and used when a colleague avatar is tapped to
     * share directly to that colleague.
     */
    private ShareColleagueHelper colleagueHelper;
    /**
     * Share payload from the last successful request: links, title, content, icon and the resume
     * fields drawn on the WeChat thumbnail.
     */
    private ResumeSharingForBResult.Data mData;

    public OtherResumeShareUtils(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Returns this so calls can be chained, as in new OtherResumeShareUtils(a).setData(u,
     * r).share().
     */
    public OtherResumeShareUtils setData(String userId, String resId) {
        mUserId = userId;
        mResId = resId;
        return this;
    }

    /**
     * Shares with no error listener, so a response with code 11001 is silently ignored.
     */
    public void share() {
        share(null);
    }

    /**
     * The listener is called only for a failure response with code 11001; other failures show the
     * server message as a toast.
     */
    public void share(final ErrorListener errorListener) {
        if (mActivity == null) {
            return;
        }
        // Both ids must be set; with either empty no request is made and no loading indicator
        // appears.
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mResId)) {
            return;
        }
        // The loading indicator is removed in onSuccess, onFail and noNet, so each end of the
        // request clears it.
        Loading.getInstance().loading(mActivity);
        ResumeSharingForBParam param = new ResumeSharingForBParam();
        param.sharedUserId = mUserId;
        param.resId = mResId;
        // Toasts from the network layer are turned off because onFail shows its own messages per
        // response code.
        new ENet<ResumeSharingForBResult>(mActivity)
                .url("/api/com.calrero.rresume.crecruit.resumeview.get-share-resume")
                .setShowToast(false)
                .param(param)
                .doRequest(new INet.RequestCallBack<ResumeSharingForBResult>() {
                    @Override
                    public void onSuccess(ResumeSharingForBResult response) {
                        Loading.getInstance().remove();
                        // Stored before any dialog is shown, since the dialog's button and every
                        // channel handler read mData later.
                        mData = response.data;
                        // The risk notice shows once: the flag is cleared here, so a later share
                        // skips straight to the link check.
                        if (Global.showRiskAlert()) {
                            Global.setShowRiskAlert(false);
                            new BaseOneButtonTitleDialog(mActivity)
                                    .setTitleStr(mActivity.getString(R.string.recruit_risk_tip))
                                    .setContent(mActivity.getString(R.string.recruit_wx_mini_dialog_tip))
                                    .setButton("我知道了")
                                    .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            // A missing or empty mini-program path counts as a
                                            // failed share, and the share dialog is not opened at
                                            // all.
                                            if (mData.shareWxLink != null && !"".equals(mData.shareWxLink)) {
                                                shareResumeAlert(mActivity);
                                            } else {
                                                LPToast.normal("分享失败");
                                            }

                                        }
                                    }).show();
                        } else {
                            if (mData.shareWxLink != null && !"".equals(mData.shareWxLink)) {
                                shareResumeAlert(mActivity);
                            } else {
                                LPToast.normal("分享失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(ResumeSharingForBResult response) {
                        super.onFail(response);
                        Loading.getInstance().remove();
                        // Code 5424 offers the post-a-position dialog and also toasts the server
                        // message; 11001 goes to the listener; anything else just toasts.
                        if ("5424".equals(response.code)) {
                            sendIChoosePosition();
                            LPToast.normal(response.msg);
                        } else if ("11001".equals(response.code)) {
                            if (errorListener == null) {
                                return;
                            }
                            errorListener.onError(response);
                        } else {
                            LPToast.normal(response.msg);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy error) {
                        super.noNet(error);
                        // No toast here; only the loading indicator is cleared when there is no
                        // network.
                        Loading.getInstance().remove();
                    }
                });
    }

    /**
     * Two-button dialog: the left button only closes it, the right one closes it and opens
     * CreateJobActivity.
     */
    private void sendIChoosePosition() {
        new BaseTwoButtonDialog(mActivity)
                .setContent("暂无在招职位，请发布职位后再分享")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setRight(mActivity.getResources().getString(R.string.recruit_publish_position))
                .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        CreateJobActivity.startActivity(mActivity);
                    }
                }).show();
    }

    /**
     * Builds the colleague helper first, because the dialog's onClickColleague callback uses
     * colleagueHelper once the dialog is visible.
     */
    private void shareResumeAlert(final FragmentActivity activity) {
        colleagueHelper = new ShareColleagueHelper(mActivity, new ShareColleagueHelper.Callback() {
            @Override
            public void showShareDialog(String resId, String chailiId, BasicResumeInfoResult.ResumeForm baseInfoData, List<String> recommendUrl) {
                // The dialog receives both this instance's mResId and the resId passed back by the
                // helper callback.
                BaseDialogActivity.showDialog(new RecommendRepeatDialog(mResId, resId, chailiId, baseInfoData, recommendUrl), mActivity);
            }
        });
        // The dialog gets mData to display and mResId; the listener below reacts to channel icons
        // and colleague avatars.
        ResumeShareDialog.showResumeShareDialogFragment(activity.getSupportFragmentManager(), mData, new ResumeShareDialog.OnClickShareListener() {
            @Override
            public void onClick(ShareModel shareModel) {
                // Each channel is identified by comparing the tapped item's drawable id; an item
                // with no matching drawable does nothing.
                if (shareModel.img == R.drawable.recruit_share_wx_new) {
                    shareResumeWXMiniAPP(activity);
                } else if (shareModel.img == R.drawable.recruit_share_comp_wx) {
                    // 企业微信：不做处理
                } else if (shareModel.img == R.drawable.recruit_share_feishu) {
                    // Uses the web url, content, icon and title from mData, with a fixed memo
                    // string for this share source.
                    new ShareFSFromWeb(activity)
                            .setWebUrl(mData.url)
                            .setContent(mData.content)
                            .setThumbImg(mData.icon)
                            .setTitle(mData.title)
                            .setMemo("B-APP-简历转发")
                            .onAction();
                } else if (shareModel.img==R.drawable.recruit_share_dd_new) {
                    shareResumeDD(activity);
                } else if (shareModel.img == R.drawable.recruit_email_new) {
                    EmailActivity.startActivity(activity,mResId);
                } else if (shareModel.img == R.drawable.recruit_recommend_new) {
                    RecommendWorkmateActivity.startRecommendWorkmateActivity(mActivity, mResId);
                } else if (shareModel.img==R.drawable.recruit_link_new) {
                    // Copies mData.url as plain text; the toast appears only when the clipboard
                    // service is available.
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", mData.url);
                    if (cmb != null) {
                        cmb.setPrimaryClip(clip);
                        LPToast.normal("已复制链接");
                    }
                } else if (shareModel.img== R.drawable.recruit_select_boss_new) {
                    SendResumeRPSActivity.toSend(activity, mResId);
                }
            }

            @Override
            public void onClickColleague(ResumeSharingForBResult.ColleagueInfoDto userColleague) {

                // A null colleague is ignored; the photo value "more" marks the entry that opens
                // the full recommendation screen.
                if (userColleague == null) {
                    return;
                }
                if (!TextUtils.isEmpty(userColleague.photo) && "more".equals(userColleague.photo)) {
                    RecommendWorkmateActivity.startRecommendWorkmateActivity(mActivity, mResId);
                } else {
                    // Any other entry shares straight to that colleague by name and user id
                    // through the helper.
                    colleagueHelper.shareToMate(mResId, userColleague.name, userColleague.colleagueUserId);
                }
            }
        }, mResId);
    }

    private void shareResumeWXMiniAPP(final Activity activity) {
        // The callback runs whether or not permission was granted; hasPermission only decides
        // whether the security log is uploaded.
        ThirdSDKManager.checkToLaunch(activity, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean hasPermission) {
                //记录埋点
                if (hasPermission) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-简历转发", map));
                }
                // Called in both cases; it still returns early if WeChat is not installed.
                doShareResumeWXMiniAPP(activity);
            }
        });
    }

    /**
     * Builds a WeChat mini-program card from mData, then hands off to getSharePhoto, which sends
     * it once the thumbnail is ready.
     */
    private void doShareResumeWXMiniAPP(Activity activity) {
        // Returns silently when WeChat is not installed, with no toast, unlike the DingTalk path.
        if (!LPUtilities.isInstallWx(activity)) {
            return;
        }
        SocialApi socialApi = SocialApi.get(activity);
        ShareWXMiniMedia media = new ShareWXMiniMedia();

        // Debug builds set mini-program type 2 on the media; release builds keep the media's
        // default type.
        if (LPPackageUtils.isDebug()) {
            media.setMiniProgramType(2);
        }
        media.setWebpageUrl("https://m." + LPHttpApi.LP_DOMAIN + "/");//网页url
        // The mini-program id and page path come from the server response; the web url is a
        // fallback built from the app domain.
        media.setUserName(mData.shareAppletId);//微信小程序ID
        media.setPath(mData.shareWxLink);//微信小程序页面路径
        media.setTitle("这个简历挺不错的，推荐给你看看");//标题
        media.setDescription(mData.content);//描述
        // The share is sent asynchronously from the Glide callback, not when this method returns.
        getSharePhoto(mData, media, socialApi, activity);
    }

    /**
     * Inflates a card layout, fills it with resume fields and starts the avatar load; the returned
     * view is not used by the caller, and the share itself goes out in the image callback.
     */
    private View getSharePhoto(ResumeSharingForBResult.Data data, ShareWXMiniMedia media, SocialApi socialApi, Activity activity) {
        View shareView = LayoutInflater.from(mActivity).inflate(R.layout.recruit_resume_share_wx_picture, null);
        TextView tvName = shareView.findViewById(R.id.tv_name);
        TextView tvEduAndMajor = shareView.findViewById(R.id.tv_major);
        ImageView ivAvater = shareView.findViewById(R.id.riv_head);
        ImageView ivSex = shareView.findViewById(R.id.iv_sex);
        TextView llEduExp = shareView.findViewById(R.id.tv_address);
        // This line of location, education, age and work years is always shown; its gaps are drawn
        // in a light grey.
        llEduExp.setVisibility(View.VISIBLE);
        TextView tvPosition = shareView.findViewById(R.id.tv_position);
        TextView tvCompanyName = shareView.findViewById(R.id.tv_company);
        if (!TextUtils.isEmpty(data.name)) {
            tvName.setText(data.name);
        } else {
            tvName.setText("");
        }
        tvEduAndMajor.setText(Utils.generateMarkGapString("·", data.schoolName, data.majorName));
        if (!TextUtils.isEmpty(data.jobtitle)) {
            tvPosition.setText(data.jobtitle);
        } else {
            tvPosition.setText("");
        }
        if (!TextUtils.isEmpty(data.companyName)) {
            tvCompanyName.setText(data.companyName);
        } else {
            tvCompanyName.setText("");
        }
        llEduExp.setText(
                Utils.getGapColor(
                        Utils.generateMarkGapString("  |  ", data.dqName, data.edulevelName, data.showAge, data.showWorkYear),
                        "  |  ",
                        Color.parseColor("#EEEEEE")
                ));

        // Falls back to the default head image, with a boy placeholder and error image; both
        // success and failure lead to sharing.
        Glide.with(mActivity)
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.photo))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivAvater.setImageBitmap(resource);
                        // The thumbnail is captured only after the avatar bitmap is set, so the
                        // card shows the real photo.
                        shareBitMapToWX(shareView, media, socialApi, activity);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the card is still shared, showing the error drawable in place
                        // of the avatar.
                        shareBitMapToWX(shareView, media, socialApi, activity);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        // Code 0 shows the male icon, 1 the female icon, and any other value hides the icon.
        if (data.sexCode == 0) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else if (data.sexCode == 1) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.drawable.recruit_girl_icon_v5);
        } else {
            // 其他  保密
            ivSex.setVisibility(View.GONE);
        }
        return shareView;
    }

    /**
     * Renders the card view to a bitmap, scales it to 500 by 400 pixels for the thumb, frees the
     * full-size bitmap and sends the card through SocialApi.
     */
    private void shareBitMapToWX(View shareView, ShareWXMiniMedia media, SocialApi socialApi, Activity activity) {
        //生成图片
        Bitmap bmp = viewToBitmap(shareView);
        //压缩图片到合适大小
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 500, 400, true);
        //释放原图
        bmp.recycle();
        media.setThumb(thumbBmp);

        // The platform is fixed to WeChat for this card.
        socialApi.doShare(activity, PlatformType.WEIXIN, media);
    }

    /**
     * Same permission flow as the WeChat path, but with launch code 2 and the DingTalk agreement
     * text in the log.
     */
    private void shareResumeDD(final Activity activity) {
        ThirdSDKManager.checkToLaunch(activity, 2, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean hasPermission) {
                if (hasPermission) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_dtsharekit_agreement_title));
                    map.put("content", "平台将调用钉钉" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-简历转发", map));
                }
                doShareResumeDD(activity);
            }
        });
    }

    /**
     * Sends a webpage message to DingTalk built from mData's url, title, content and icon url.
     */
    private void doShareResumeDD(Activity activity) {
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, ShareUtils.getDDAppId(), true);
        // Unlike WeChat, a missing DingTalk app produces a toast before returning.
        if (!ddShareApi.isDDAppInstalled()) {
            LPToast.normal("您还没有安装钉钉");
            return;
        }
        final DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = mData.url;
        final DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = mData.title;
        mediaMessage.mContent = mData.content;
        // DingTalk gets the icon as a url, while WeChat gets a rendered bitmap.
        mediaMessage.mThumbUrl = mData.icon;

        SendMessageToDD.Req sendReq = new SendMessageToDD.Req();
        sendReq.mMediaMessage = mediaMessage;
        ddShareApi.sendReq(sendReq);
    }

    /**
     * The view must be measured and laid out first, because an inflated view with no parent has
     * zero size and an empty drawing cache.
     */
    private Bitmap viewToBitmap(View shareView) {
        layoutView(shareView);
        shareView.setDrawingCacheEnabled(true);
        shareView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A white cache background gives the bitmap an opaque fill wherever the layout is
        // transparent.
        shareView.setDrawingCacheBackgroundColor(Color.WHITE);
        return getBitmapFromView(shareView);
    }

    private Bitmap getBitmapFromView(View view) {
        // Copies the drawing cache into a new bitmap, so the result stays valid after the cache is
        // changed or cleared.
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Forces a fixed card size of 212 by 174 dp; at a density of 2 that is 424 by 348 pixels
     * before scaling to 500 by 400.
     */
    private void layoutView(View shareView) {
        shareView.measure(
                View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(212), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(174), View.MeasureSpec.EXACTLY));
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
    }

    /**
     * Lets the caller handle a failure with code 11001 itself, since no toast is shown for that
     * code.
     */
    public interface ErrorListener {
        void onError(ResumeSharingForBResult response);
    }
}
