/*
 * Shares a web page link to a WeChat chat with a title, description and thumbnail. onAction takes
 * the thumbnail from the thumbImg URL via Glide when set, otherwise decodes thumBase64Img, and
 * hands the bitmap to sendH5WX. That method sends only from the ThirdSDKManager.checkToLaunch
 * callback and may then upload a log tagged with memo. doSendH5WX checks that WeChat is installed,
 * wraps webUrl in a page object, scales the thumbnail to 120×120 and sends it to the chat scene;
 * the source bitmap is not recycled in this class.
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
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ShareWxH5FromWeb extends AutoItem {
    private Activity mContext;
    /**
     * Thumbnail URL; a non-empty value takes precedence over thumBase64Img.
     */
    private String thumbImg;
    private String thumBase64Img;
    private String webUrl;
    private String title;
    private String content;
    /**
     * Tag for the log upload; a null or empty value skips the upload.
     */
    private String memo;

    public ShareWxH5FromWeb(Activity mContext) {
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
        // Only the thumbnail depends on this choice; link, title and description come from the
        // setters.
        if (!TextUtils.isEmpty(thumbImg)) {
            Glide.with(mContext).asBitmap().load(thumbImg).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    Loading.getInstance().remove();
                    // Passed without a copy: doSendH5WX only reads the bitmap to scale it and
                    // never recycles it.
                    sendH5WX(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Both download outcomes clear the Loading indicator; on failure no share is
                    // attempted.
                    Loading.getInstance().remove();
                    LPToast.normal("分享失败！");
                }
            });
        } else {
            // A null decode result makes createScaledBitmap throw in doSendH5WX, which ends in the
            // failure toast.
            Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
            sendH5WX(bitmap);
        }
    }

    private void sendH5WX(final Bitmap bitmap) {
        // The share and the optional log upload both depend on checkToLaunch calling next.
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isRequestOtherSdk) {
                doSendH5WX(bitmap);
                // The log upload runs after the send attempt, only when isRequestOtherSdk is true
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

    private void doSendH5WX(Bitmap bitmap) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
            boolean isInstallShare = wxApi.isWXAppInstalled();
            // Returns before building anything when WeChat is not installed, after telling the
            // user.
            if (!isInstallShare) {
                LPToast.normal("您还没有安装微信");
                return;
            }
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webUrl;
            // title and description are taken as set and stay null if their setters were never
            // called.
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("img");
            req.message = msg;
            // The thumbnail is forced to 120×120 whatever the source shape, so a 600×300 image is
            // stretched into a square rather than cropped.
            int WIDTH = 120;
            int HEIGHT = 120;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT,
                    true);
            msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);
            // Session scene: the link goes to a chat rather than to Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("分享失败！");
        }
    }

    /**
     * Chainable setters; values are read only when onAction runs.
     */
    public ShareWxH5FromWeb setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareWxH5FromWeb setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareWxH5FromWeb setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareWxH5FromWeb setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareWxH5FromWeb setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareWxH5FromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }
}
