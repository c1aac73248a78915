/*
 * Shares a web page link to Feishu as a share-sheet item. The setters fill in the link, title,
 * content, memo and thumbnail sources, and then onAction starts the flow. onAction gets a
 * thumbnail bitmap, either by loading thumbImg through Glide or by decoding thumBase64Img.
 * sendH5FS then runs ThirdSDKManager's consent check and may log the SDK use. Finally doShare
 * builds a LarkWebpageMessage and sends it through the Lark share API. The Activity in mContext is
 * used by Glide, by the consent check and by the share API, so it must be set before onAction
 * runs.
 */
package com.calrero.recruit.util.share.fs;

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
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.ss.android.lark.share.ILarkShareApi;
import com.ss.android.lark.share.LarkShareApiFactory;
import com.ss.android.lark.share.message.LarkMediaMessage;
import com.ss.android.lark.share.message.LarkWebpageMessage;
import com.ss.android.lark.share.message.SendMessageToLark;

import java.util.HashMap;
import java.util.Map;

/**
 * 飞书分享-URL
 */
public class ShareFSFromWeb extends AutoItem {

    /**
     * The Activity can be replaced through setContext, so one item can be reused with another
     * screen.
     */
    private Activity mContext;
    /**
     * Takes precedence over thumBase64Img. The Base64 source is only used when this is null or
     * empty.
     */
    private String thumbImg;
    private String thumBase64Img;
    private String webUrl;
    private String title;
    /**
     * When non-empty and the user agrees, the SDK-use log is uploaded with this value.
     */
    private String memo;
    private String content;

    public ShareFSFromWeb(Activity context) {
        mContext = context;
    }

    /**
     * Returns this, so it can be chained with the other setters.
     */
    public ShareFSFromWeb setContext(Activity activity) {
        mContext = activity;
        return this;
    }

    @Override
    public String getItemText() {
        return "飞书";
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_feishu;
    }

    @Override
    public void onAction() {
        // The Glide load is asynchronous, so sharing continues from onResourceReady and can run
        // after onAction has returned.
        if (!TextUtils.isEmpty(thumbImg)) {
            Glide.with(mContext)
                    .asBitmap().load(thumbImg).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    sendH5FS(bitmap);
                }

                // Left empty because the bitmap is only handed to sendH5FS and never held for
                // display.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // When the thumbnail fails to load, only this toast shows and no share request
                    // is made.
                    LPToast.normal("分享失败！");
                }
            });
        } else {
            // Reached when thumbImg is null or empty. The decoded bitmap goes straight to sharing
            // with no wait.
            Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
            sendH5FS(bitmap);
        }
    }

    private void sendH5FS(final Bitmap bitmap) {
        // checkToLaunch calls next with the user's choice. doShare runs whether isAgree is true or
        // false. The log upload needs both agreement and a non-empty memo.
        ThirdSDKManager.checkToLaunch(mContext, 12, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                if (isAgree && !TextUtils.isEmpty(memo)) {
                    // Pairs the agreement title with a content line naming Feishu, and sends both
                    // with memo as an UploadSecuritySdkParam.
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用飞书" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                }
                doShare(bitmap);
            }
        });
    }

    /**
     * A missing Feishu app ends with a toast. Any other failure is printed and ends with a failure
     * toast, and nothing is sent.
     */
    private final void doShare(Bitmap bitmap) {
        try {
            ILarkShareApi shareapi = LarkShareApiFactory.createLarkShareApi(mContext);
            // 判断是否安装*
            if (!shareapi.isLarkAppInstalled()) {
                LPToast.normal("您还没有安装飞书");
                return;
            }

            LarkWebpageMessage msg = new LarkWebpageMessage();
            //设置分享链接
            if (!TextUtils.isEmpty(webUrl)) {
                msg.mUrl = webUrl;
            }

            // Passed to bmpToByteArray as the maximum size for the icon bytes. It is smaller than
            // the 512000 used by the image share.
            int FS_IMAGE_MAX_SIZE = 32768;
            //设置标题
            if (!TextUtils.isEmpty(title)) {
                msg.mTitle = title;
            }
            msg.mContent = content;
            // 图片缩略图转byte数组
            msg.mIconData = ShareUtils.bmpToByteArray(bitmap, FS_IMAGE_MAX_SIZE);

            // The webpage message only reaches the SDK wrapped in a LarkMediaMessage carried by
            // the request.
            LarkMediaMessage mediaMsg = new LarkMediaMessage();
            mediaMsg.mMediaObject = msg;

            SendMessageToLark.Req req = new SendMessageToLark.Req();
            req.mMediaMessage = mediaMsg;
            shareapi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("分享失败！");
        }
    }

    /**
     * Each setter stores one share field and returns this for chaining before onAction.
     */
    public ShareFSFromWeb setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareFSFromWeb setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareFSFromWeb setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareFSFromWeb setTitle(String title) {
        this.title = title;
        return this;
    }


    public ShareFSFromWeb setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareFSFromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }
}
