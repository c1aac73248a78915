/*
 * Shares one image to WeChat Moments. Callers chain the setters, then onAction picks the source: a
 * non-empty img URL is downloaded with Glide and handled asynchronously, otherwise base64Img is
 * decoded at once. Either way the bitmap goes to sendImageWx, which does the real send only inside
 * the ThirdSDKManager.checkToLaunch callback and then may upload a log tagged with memo.
 * doSendImageWx owns the bitmap it receives: it builds the image message and a one-tenth
 * thumbnail, then recycles the source before sending to the timeline scene.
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
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ShareWxFriendsImageFromWeb extends AutoItem {
    private Activity mContext;
    /**
     * Image URL; when non-empty it wins over base64Img, which is then ignored.
     */
    private String img;
    private String base64Img;
    /**
     * Tag for the log upload; when null or empty no log is uploaded.
     */
    private String memo;

    public ShareWxFriendsImageFromWeb(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_friendcircle;
    }

    @Override
    public String getItemText() {
        return "朋友圈";
    }

    @Override
    public void onAction() {
        // A null or empty img selects the base64 branch, which runs synchronously on the caller's
        // thread.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(mContext).asBitmap().load(img).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // This class removes the Loading indicator on both download outcomes, but not
                    // on the base64 branch.
                    Loading.getInstance().remove();
                    // Copied because doSendImageWx recycles what it gets; recycling the immutable
                    // copy leaves the bitmap Glide delivered untouched.
                    sendImageWx(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Loading.getInstance().remove();
                    LPToast.normal("图片加载失败");
                }
            });
        } else {
            // If the decode yields null, the failure surfaces inside doSendImageWx's try block and
            // the user sees the failure toast.
            Bitmap bitmap = ShareUtils.base64ToBitmap(base64Img);
            sendImageWx(bitmap);
        }
    }

    private void sendImageWx(final Bitmap bitmap) {
        // Nothing is sent unless checkToLaunch invokes next; the bitmap is captured final so the
        // callback can use it later.
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isRequestOtherSdk) {
                doSendImageWx(bitmap);
                // The log upload follows the send attempt whatever its outcome, and only when next
                // reports isRequestOtherSdk and memo is set; the map carries a title and a content
                // string built from resources.
                if (isRequestOtherSdk && !TextUtils.isEmpty(memo)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    params.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, params));
                }
            }
        });
    }

    private void doSendImageWx(Bitmap bitmap) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
            // With WeChat missing, the method returns after a toast, before any message is built.
            boolean isInstallShare = wxApi.isWXAppInstalled();
            if (!isInstallShare) {
                LPToast.normal("您还没有安装微信");
                return;
            }
            WXImageObject isbImg = new WXImageObject(bitmap);// 设置朋友圈的图片
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = isbImg;

            // 缩略图按原图的十分之一缩放
            int WIDTH = (int) (bitmap.getWidth() * 0.1f);
            // For a 1080×1920 image the thumbnail is 108×192; a side under 10 px truncates to 0,
            // createScaledBitmap throws, and the catch shows the failure toast.
            int HEIGHT = (int) (bitmap.getHeight() * 0.1f);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT, true);
            // Recycled only after both the image object and the thumbnail were made from it;
            // nothing below reads bitmap.
            bitmap.recycle();
            msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("img");
            req.message = msg;
            // Timeline scene: the image goes to Moments rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("分享失败");
        }
    }


    /**
     * Setters return this for chaining and take effect only when onAction runs.
     */
    public ShareWxFriendsImageFromWeb setImg(String img) {
        this.img = img;
        return this;
    }

    public ShareWxFriendsImageFromWeb setBase64Img(String base64Img) {
        this.base64Img = base64Img;
        return this;
    }

    public ShareWxFriendsImageFromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }
}
