/*
 * Shares a WeChat mini-program card to a WeChat friend, built from a ShareInfo. onAction passes
 * through ThirdSDKManager.checkToLaunch and then calls doShare. doShare fills a ShareWXMiniMedia
 * from mShareInfo and loads the HD image with Glide. It then scales the image to a 300x240
 * thumbnail and passes the media to SocialApi. setData must be called first, because doShare reads
 * mShareInfo without checking it.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.bean.ShareInfo;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.share.PlatformType;
import com.share.share_media.ShareWXMiniMedia;

public class ShareWebViewWXMiniAPP extends ShareToWXBase {

    /**
     * setData fills this field instead of the inherited shareInfo, so the base field stays null
     * for this item.
     */
    private ShareInfo mShareInfo;

    public ShareWebViewWXMiniAPP(Activity mContext) {
        super(mContext, true);
    }

    @Override
    public void setData(ShareInfo info) {
        mShareInfo = info;
    }

    public void doShare() {
        if (!isInstall()) {
            // When WeChat is not installed, nothing happens and the user sees no message.
            return;
        }
        final ShareWXMiniMedia miniMedia = new ShareWXMiniMedia();
        // In non-debug builds the mini-program type is not set, so the media object keeps its
        // default.
        if(Global.isDebug()) {
            //测试的类型 正式版 0 开发版 1 体验版 2
            miniMedia.setMiniProgramType(2);
        }
        miniMedia.setWebpageUrl(mShareInfo.getUrl());
        //小程序原始id 固定参数
        miniMedia.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");
        miniMedia.setPath(mShareInfo.getPath());
        miniMedia.setTitle(mShareInfo.getShareTitle());
        miniMedia.setDescription(mShareInfo.getDesc());
        createImageBitmap(new CreateShareImgListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                //长宽比 5:4 ,缩放为300*240
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 240, true);
                bitmap.recycle();
                miniMedia.setThumb(thumb);
                // Always targets PlatformType.WEIXIN, matching the true passed to the base
                // constructor.
                socialApi.doShare(mContext, PlatformType.WEIXIN, miniMedia);
            }

            @Override
            public void onError() {
                LPToast.normal("分享失败！");
            }
        });
    }

    @Override
    public void onAction() {
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                // doShare runs regardless of isAgree, and unlike the image items, no security-SDK
                // log is uploaded.
                doShare();
            }
        });
    }

    private void createImageBitmap(final CreateShareImgListener listener) {
        Glide.with(mContext)
                .asBitmap()
                .load(mShareInfo.getHdImage())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            // Passes a copy so that the listener can recycle it without touching
                            // the bitmap Glide still manages.
                            listener.onSuccess(resource.copy(resource.getConfig(), false));
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // When loading fails, a bundled error image is decoded and passed to
                        // onSuccess, so the share still goes out with that image as its thumbnail.
                        Bitmap shareBmp = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), com.calrero.recruit.R.drawable.share_mini_app_load_error);
                        if (listener != null) {
                            listener.onSuccess(shareBmp);
                        }
                    }
                });
    }

    public interface CreateShareImgListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }
}
