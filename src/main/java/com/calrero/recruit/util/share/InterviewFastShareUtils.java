/*
 * Shares a candidate's resume in the interview-fast flow. A caller sets the candidate id and
 * display bean with setData, then calls share, which shows a loading indicator and requests
 * forwarding info for that id; on success the response data is kept in mData and a share dialog
 * opens. Choosing WeChat renders a small card from the bean into a 500×400 bitmap and shares it as
 * a WeChat mini program whose id, path and title come from mData, while choosing email opens the
 * email share screen for the candidate id. The fields are shared state, so setData should come
 * before share and mData is set only after a successful request.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.interviewfast.InterviewFastShareToEmailActivity;
import com.calrero.recruit.bean.InterviewFastShareBean;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.recruit.fragment.InterviewFastShareDialog;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.param.interviewfast.InterviewFastReportParam;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.recruit.net.result.interviewfast.InterviewFastShareResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWXMiniMedia;

import java.util.HashMap;
import java.util.Map;

/**
 * 面试快分享工具类
 */
public class InterviewFastShareUtils {
    private final FragmentActivity mActivity;
    /**
     * Candidate id sent in the request and passed to the share dialog and email screen; it stays 0
     * until setData is called.
     */
    private long mCanId;
    /**
     * Source of the card text; when null the card keeps its layout defaults apart from the address
     * line being made visible.
     */
    private InterviewFastShareBean bean;
    /**
     * Forwarding info from the last successful request; the mini program fields are read from it
     * in the WeChat branch.
     */
    private InterviewFastShareResult.Data mData;

    /**
     * The activity hosts the loading indicator and the dialog; share returns at once if it is
     * null.
     */
    public InterviewFastShareUtils(FragmentActivity activity) {
        this.mActivity = activity;
    }


    /**
     * 设置分享数据
     *
     * @param bean 分享的数据
     * @return InterviewFastShareUtils
     */
    public InterviewFastShareUtils setData(long canId, InterviewFastShareBean bean) {
        this.mCanId = canId;
        this.bean = bean;
        // Returning this allows chaining, e.g. new InterviewFastShareUtils(activity).setData(id,
        // bean).share().
        return this;
    }

    /**
     * 对外调用，弹出分享简历的dialog
     */
    public void share() {
        // A null listener means request failures are not reported back to the caller.
        share(null);
    }

    /**
     * 对外调用，弹出分享简历的dialog
     * @param errorListener 异常回调
     */
    public void share(ErrorListener errorListener) {
        if (mActivity == null) {
            return;
        }
        // Every callback below removes the loading indicator, whether the request succeeds, fails
        // or has no network.
        Loading.getInstance().loading(mActivity);
        // Toasts are turned off so failures reach the caller only through the optional listener.
        new ENet<InterviewFastShareResult>(mActivity)
                .param(new InterviewFastReportParam(mCanId))
                .url("/api/com.calrero.god.candidate.b.get-forward-resume-info").setShowToast(false)
                .doRequest(new INet.RequestCallBack<InterviewFastShareResult>() {
                    @Override
                    public void onSuccess(InterviewFastShareResult data) {
                        Loading.getInstance().remove();
                        mData = data.data;
                        // A response without data removes the loading but shows no dialog and does
                        // not call the error listener.
                        if (mData != null) {
                            shareResumeAlert(mActivity);
                        }
                    }

                    @Override
                    public void onFail(InterviewFastShareResult failInfo) {
                        // Base handling runs first; the listener, if given, then receives null
                        // rather than the fail info.
                        super.onFail(failInfo);
                        Loading.getInstance().remove();
                        if (errorListener != null) {
                            errorListener.onError(null);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        // No network is handled like a failure: same cleanup, same null passed to
                        // the listener.
                        super.noNet(errorProxy);
                        Loading.getInstance().remove();
                        if (errorListener != null) {
                            errorListener.onError(null);
                        }
                    }
                });
    }

    /**
     * 内部调用，弹出分享简历的dialog
     *
     * @param activity 显示dialog的activity
     */
    private void shareResumeAlert(FragmentActivity activity) {
        InterviewFastShareDialog.showResumeShareDialogFragment(activity.getSupportFragmentManager(), mCanId, new InterviewFastShareDialog.OnClickShareListener() {
            @Override
            public void onClick(ShareModel shareModel) {
                // The chosen option is identified by its icon resource: the WeChat icon shares to
                // the mini program, the email icon opens email sharing, and any other option does
                // nothing.
                if (shareModel.img == R.drawable.share_wx) {
                    shareResumeWXMiniAPP(activity);
                } else if (shareModel.img == R.drawable.recruit_email_2) {
                    //跳转到邮件分享
                    InterviewFastShareToEmailActivity.startInterviewFastShareToEmailActivity(activity, mCanId);
                }
            }
        });
    }

    /**
     * 分享微信小程序对应的简历
     * @param context 上下文
     */
    private void shareResumeWXMiniAPP(final Activity context) {
        // The share runs in the callback whatever hasAuthWx is; the flag only decides whether the
        // SDK use notice is uploaded.
        ThirdSDKManager.checkToLaunch(context, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean hasAuthWx) {
                doShareResumeWXMiniAPP(context);
                if (hasAuthWx) {
                    // The uploaded log carries a title and content taken from string resources,
                    // tagged with a fixed scene label.
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    // 第三方SDK收集站也上收集一份
                    UploadLogManager.Builder builder = new UploadLogManager.Builder();
                    builder.uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-面试快转发简历",
                            map));
                }
            }
        });
    }

    /**
     * 实现分享微信小程序对应的简历逻辑
     * @param mActivity 上下文
     */
    private void doShareResumeWXMiniAPP(Activity mActivity) {
        // Without WeChat installed the method returns quietly and no card is built.
        if (!LPUtilities.isInstallWx(mActivity)) {
            return;
        }
        SocialApi api = SocialApi.get(mActivity);
        ShareWXMiniMedia media = new ShareWXMiniMedia();

        // Web page address built from the app domain; the mini program id, path and title come
        // from mData, and the title doubles as the description.
        media.setWebpageUrl("https://m." + LPHttpApi.LP_DOMAIN + "/");
        media.setUserName(mData.wxMiniId); // 小程序id
        media.setPath(mData.shareUrl); // 小程序地址
        media.setTitle(mData.shareTitle); // 标题
        media.setDescription(mData.shareTitle);
        getSharePhoto(media, api, mActivity);
    }

    /**
     * 设置缩略图的样式 简历信息
     * 学校
     * 专业
     * 工作当前岗位
     * 工作当前公司
     * 简历地理，学历，工作年限
     *
     * @param media    微信分享
     * @param api      第三方SDK管理类
     * @param activity 上下文
     */
    private View getSharePhoto(final ShareWXMiniMedia media, final SocialApi api, final Activity activity) {
        // Inflated without a parent, so it has to be measured and laid out by hand before it can
        // be drawn.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.recruit_interview_fast_share, null);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        TextView tv_major = contentView.findViewById(R.id.tv_major);
        TextView tv_address = contentView.findViewById(R.id.tv_address);
        tv_address.setVisibility(View.VISIBLE);
        TextView tv_position = contentView.findViewById(R.id.tv_position);
        TextView tv_company = contentView.findViewById(R.id.tv_company);
        // Each text falls back to empty when its source is empty; the major line joins school and
        // special with a middle dot.
        if (bean != null) {
            // 名字
            if (!TextUtils.isEmpty(bean.resName)) {
                tv_name.setText(bean.resName);
            } else {
                tv_name.setText("");
            }

            tv_major.setText(Utils.generateMarkGapString("·", bean.school, bean.special));

            if (!TextUtils.isEmpty(bean.curJob)) {
                tv_position.setText(bean.curJob);
            } else {
                tv_position.setText("");
            }

            if (!TextUtils.isEmpty(bean.curCompany)) {
                tv_company.setText(bean.curCompany);
            } else {
                tv_company.setText("");
            }
            // Adds the year unit only when it is absent, e.g. "3" becomes "3年" while "3年" stays;
            // the change is written back into the bean, so a repeat call adds nothing.
            if (bean.resWorkYear != null && !bean.resWorkYear.contains("年")) {
                bean.resWorkYear = bean.resWorkYear + "年";
            }
            // Joins location, education and work years with spaced bars and tints those separators
            // light gray.
            tv_address.setText(Utils.getGapColor(Utils.generateMarkGapString("  |  ", bean.resDqName, bean.resEduName, bean.resWorkYear)
                    , "  |  ", Color.parseColor("#EEEEEE")));
        }
        // The share is started from here, so the returned view is only a by-product.
        shareBitMapToWX(contentView, media, api, activity);
        return contentView;
    }

    private void shareBitMapToWX(final View contentView, final ShareWXMiniMedia media, final SocialApi api, final Activity activity) {
        Bitmap bitmap = viewToBitmap(contentView);
        // The card becomes a fixed 500×400 thumbnail, and the full-size bitmap is recycled once
        // the scaled one exists.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 500, 400, true);
        bitmap.recycle();
        media.setThumb(bmp);
        api.doShare(activity, PlatformType.WEIXIN, media);
    }

    /**
     * view转成bitmap
     * @param view view
     * @return bitmap
     */
    private Bitmap viewToBitmap(View view) {
        // Layout has to come before the drawing cache is enabled and read, otherwise the view has
        // no size to draw.
        layoutView(view);
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // White fills any transparent areas of the cached image.
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        return getBitmapFromView(view);
    }

    /**
     * 从View的绘制缓存生成bitmap
     *
     * @param view 要转换为bitmap的View
     * @return Bitmap
     */
    private Bitmap getBitmapFromView(View view) {
        // Builds the returned bitmap from the drawing cache, which holds content only because
        // caching was enabled after layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /**
     * layoutView
     *
     * @param v View
     */
    private void layoutView(View v) {
        // Forces an exact 212 by 174 dp size whatever the content, then places the view at the
        // origin with that measured size.
        v.measure(
                View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(212), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(174), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Failure callback for share; in the shown code it is called with null on both request failure
     * and no network.
     */
    public interface ErrorListener {
        /**
         * 回调
         * @param failInfo 失败信息
         */
        void onError(ResumeSharingForBResult failInfo);
    }
}
