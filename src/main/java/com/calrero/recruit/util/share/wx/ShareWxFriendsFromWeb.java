/*
 * Shares an H5 page link to WeChat moments, with a thumbnail taken from an image URL or from a
 * Base64 string. onAction picks the source: a non-empty thumbImg is loaded with Glide, otherwise
 * thumBase64Img is decoded. Both paths reach sendH5WXFriend, which passes through
 * ThirdSDKManager.checkToLaunch. Its callback sends a WXWebpageObject request through the WeChat
 * API and then uploads the security-SDK log when the user agreed and a memo is set. The chained
 * setters supply the URL, title, description, thumbnail source and memo before a tap; the memo is
 * optional.
 */
package com.calrero.recruit.util.share.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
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

/**
 * 分享到微信朋友圈H5
 */
public class ShareWxFriendsFromWeb extends AutoItem {
    private Context mContext;
    private String title;
    private String content;
    private String webUrl;
    private String thumbImg;
    /**
     * Fallback thumbnail source, used only when thumbImg is null or empty.
     */
    private String thumBase64Img;
    /**
     * Goes into the security-SDK log; when it is empty, the upload is skipped but the share is
     * not.
     */
    private String memo;
    /**
     * When true, getItemExtra returns the recommend badge; when false, it returns null.
     */
    private boolean isShowRecommend;

    /**
     * The two-argument form allows a badge; the one-argument form below passes false.
     */
    public ShareWxFriendsFromWeb(Context context, boolean isShowRecommend) {
        mContext = context;
        this.isShowRecommend = isShowRecommend;
    }

    public ShareWxFriendsFromWeb(Context context) {
        this(context, false);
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
        if(!TextUtils.isEmpty(thumbImg)) {
            // When the URL fails to load, nothing is shared; the loading indicator is removed and
            // a message is shown.
            Glide.with(mContext).asBitmap().load(thumbImg).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Loading.getInstance().remove();
                    // Loading.getInstance().remove() runs on both success and failure, before the
                    // share continues or the toast appears.
                    sendH5WXFriend(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    Loading.getInstance().remove();
                    LPToast.normal("图片加载失败");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } else {
            // Used when thumbImg is null or empty; the decoded bitmap goes straight on, with no
            // Glide load and no loading-indicator removal.
            sendH5WXFriend(ShareUtils.base64ToBitmap(thumBase64Img));
        }
    }

    @Override
    public Extra getItemExtra() {
        if (isShowRecommend) {
            return new Extra() {
                @Override
                public View getItemExtraView() {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setAdjustViewBounds(true);
                    imageView.setMaxWidth(SizeUtils.dp2px(30f));
                    imageView.setMaxHeight(SizeUtils.dp2px(17f));
                    imageView.setImageResource(R.drawable.recruit_share_recommand_icon);
                    return imageView;
                }

                @Override
                public ExtraParams getItemExtraParams() {
                    ExtraParams extraParams = new ExtraParams();
                    // The badge layout values match ShareImageToWXFriend: alignment 4, moved 6 dp
                    // up and 9 dp along X.
                    extraParams.mAlignGravity = 4;
                    extraParams.mOffsetY = SizeUtils.dp2px(-6f);
                    extraParams.mOffsetX = SizeUtils.dp2px(9f);
                    return extraParams;
                }
            };
        }
        return null;

    }

    /**
     * The bitmap is captured as final so the callback can use it after checkToLaunch decides.
     */
    private void sendH5WXFriend(final Bitmap bitmap) {
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                // Here the WeChat request is sent before the log upload; both still run in the
                // same callback.
                doSendH5WXFriend(bitmap);
                if(isAgree && !TextUtils.isEmpty(memo)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用微信"+ Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                }
            }
        });
    }

    private void doSendH5WXFriend(Bitmap bitmap) {
        try {
            // A new WeChat API object is created with Global.APP_ID for each share; when WeChat is
            // missing, a toast is shown and nothing is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
            if (!api.isWXAppInstalled()) {
                LPToast.normal("您还没有安装微信");
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            // webUrl, title and content are used exactly as set by the setters, with no checks.
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("img");
            req.message = msg;
            // The thumbnail is a 120x120 scaled copy of bitmap; ShareUtils.bmpToByteArray receives
            // true here, while the image items pass a byte count of 32 * 1024.
            req.message.thumbData = ShareUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 120, 120, true), true);
            // Only the moments scene is used in this class.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            // Exceptions, including one from a null bitmap, are printed and go no further.
            e.printStackTrace();
        }
    }

    /**
     * A non-empty value makes onAction load this URL and ignore thumBase64Img.
     */
    public ShareWxFriendsFromWeb setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareWxFriendsFromWeb setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareWxFriendsFromWeb setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareWxFriendsFromWeb setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareWxFriendsFromWeb setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Optional; without it, no security-SDK log is uploaded.
     */
    public ShareWxFriendsFromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }
}
