/*
 * Shares a WeChat mini program card, with a web page URL, title, description and a cropped
 * thumbnail, through the SocialApi library rather than IWXAPI directly. onAction gets the
 * thumbnail from the thumbImg URL via Glide or by decoding thumBase64Img, then shareForBitmap runs
 * doShareForBitmap from the ThirdSDKManager.checkToLaunch callback and may upload a log tagged
 * with memo. doShareForBitmap crops at most 500×400 from the top left, recycles a decoded source,
 * and selects mini program type 2 when Global.isDebug is true before sharing.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWXMiniMedia;

import java.util.HashMap;
import java.util.Map;

public class ShareWxMiniFromWeb extends AutoItem {
    private Activity mContext;
    /**
     * Besides choosing the source, thumbImg later decides recycling: when it is empty the source
     * was decoded here and may be recycled.
     */
    private String thumbImg;
    private String thumBase64Img;
    private String wxMiniPath;
    private String webUrl;
    private String title;
    private String content;
    private String memo;

    public ShareWxMiniFromWeb(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_wx_new;
    }

    @Override
    public String getItemText() {
        return "微信";
    }

    @Override
    public void onAction() {
        if (!TextUtils.isEmpty(thumbImg)) {
            Glide.with(mContext).asBitmap().load(thumbImg).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // The Glide bitmap is passed without a copy because doShareForBitmap never
                    // recycles it while thumbImg is set.
                    shareForBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed download shares nothing.
                    LPToast.normal("分享失败！");
                }
            });
        } else {
            // Decoded synchronously; this is the only source doShareForBitmap may recycle.
            Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
            shareForBitmap(bitmap);
        }
    }

    private void shareForBitmap(final Bitmap bitmap) {
        // Unlike the other steps, which use mContext, the gate is given the application's current
        // top activity.
        ThirdSDKManager.checkToLaunch(RecruitApplication.getInstance().getTopActivity(), 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isRequestOtherSdk) {
                doShareForBitmap(bitmap);
                // The log goes out after the share attempt, only when isRequestOtherSdk is true
                // and memo is non-empty.
                if (isRequestOtherSdk && !TextUtils.isEmpty(memo)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    params.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, params));
                }
            }
        });
    }

    private void doShareForBitmap(Bitmap bitmap) {
        // 从左上角裁出缩略图，不超过原图尺寸
        int width = Math.min(500, bitmap.getWidth());
        int height = Math.min(400, bitmap.getHeight());
        // When the crop covers the whole source, createBitmap can return the source itself, so bmp
        // and bitmap may be one object; the identity check keeps that case from being recycled.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        // A decoded source is recycled once a separate crop exists; a Glide-loaded source stays
        // with Glide. Only bmp is used from here on.
        if (bmp != bitmap && TextUtils.isEmpty(thumbImg)) {
            bitmap.recycle();
        }
        ShareWXMiniMedia wxminiMedia = new ShareWXMiniMedia();
        // debug 包分享体验版小程序
        if (Global.isDebug()) {
            wxminiMedia.setMiniProgramType(2);
        }
        wxminiMedia.setWebpageUrl(webUrl); // 面板分享的链接
        wxminiMedia.setUserName("YOUR_WX_MINI_PROGRAM_ID"); // 这个是小程序原始id
        wxminiMedia.setPath(wxMiniPath); // 小程序的跳转链接  可以追加参数
        wxminiMedia.setTitle(title);  // 分享的标题
        wxminiMedia.setDescription(content);  // 分享的描述
        // The cropped bmp, not the source, becomes the card's thumbnail.
        wxminiMedia.setThumb(bmp);

        // The share is handed to SocialApi for the WEIXIN platform, with mContext as the activity.
        SocialApi.get(mContext).doShare((mContext), PlatformType.WEIXIN, wxminiMedia);
    }

    /**
     * Chainable setters; values are read only when onAction runs.
     */
    public ShareWxMiniFromWeb setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareWxMiniFromWeb setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareWxMiniFromWeb setContent(String content) {
        this.content = content;
        return this;
    }


    public ShareWxMiniFromWeb setWxMiniPath(String wxMiniPath) {
        this.wxMiniPath = wxMiniPath;
        return this;
    }

    public ShareWxMiniFromWeb setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareWxMiniFromWeb setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareWxMiniFromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }
}
