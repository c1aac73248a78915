/*
 * Shares an image to Feishu through the Lark share SDK as a share-sheet item. onAction picks the
 * image source in this order: a bitmap given by setBitmap, then the URL in thumbImg loaded through
 * Glide, then the decoded thumBase64Img. sendImageFS runs the consent check and may log the SDK
 * use. doShare then wraps the image bytes in a LarkImageMessage and sends it. Unlike the web-link
 * share, a failed send is only printed and shows no toast.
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
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.ss.android.lark.share.ILarkShareApi;
import com.ss.android.lark.share.LarkShareApiFactory;
import com.ss.android.lark.share.message.LarkImageMessage;
import com.ss.android.lark.share.message.LarkMediaMessage;
import com.ss.android.lark.share.message.SendMessageToLark;

import java.util.HashMap;
import java.util.Map;

/**
 * 飞书分享-IMG
 */
public class ShareImageToFS extends AutoItem {

    private Activity mContext;
    /**
     * When set, this bitmap is used and both string sources are ignored.
     */
    private Bitmap mBitmap;
    /**
     * Only read when mBitmap is null. It takes precedence over thumBase64Img.
     */
    private String thumbImg;
    private String thumBase64Img;
    /**
     * When non-empty and the user agrees, the SDK-use log is uploaded with this value.
     */
    private String memo;

    public ShareImageToFS(Activity context) {
        mContext = context;
    }

    public ShareImageToFS setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public ShareImageToFS setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareImageToFS setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareImageToFS setMemo(String memo) {
        this.memo = memo;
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
        // For example, with a bitmap and a URL both set, the bitmap is shared at once and no Glide
        // load starts.
        if (mBitmap != null) {
            sendImageFS(mBitmap);
        } else {
            if (!TextUtils.isEmpty(thumbImg)) {
                Glide.with(mContext)
                        .asBitmap().load(thumbImg)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // Removes the shared Loading indicator when the image arrives.
                                // Nothing in this class shows it.
                                Loading.getInstance().remove();
                                sendImageFS(bitmap);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            // Only calls super, so a failed load ends with no share and no toast.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            } else {
                // Reached when there is no bitmap and thumbImg is null or empty.
                Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
                sendImageFS(bitmap);
            }
        }
    }

    private void sendImageFS(final Bitmap bitmap) {
        // doShare runs whether isAgree is true or false. The log upload needs both agreement and a
        // non-empty memo.
        ThirdSDKManager.checkToLaunch(mContext, 12, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                if (isAgree && !TextUtils.isEmpty(memo)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用飞书" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                }
                doShare(bitmap);
            }
        });

    }

    private void doShare(Bitmap bitmap) {
        try {
            ILarkShareApi shareapi = LarkShareApiFactory.createLarkShareApi(mContext);
            // 判断是否安装*
            if (!shareapi.isLarkAppInstalled()) {
                LPToast.normal("您还没有安装飞书");
                return;
            }

            // Passed to bmpToByteArray as the maximum size. It is larger than the 32768 used for
            // the web-link icon, because this is the shared image itself.
            int FS_IMAGE_MAX_SIZE = 512000;
            LarkImageMessage mImageObject = new LarkImageMessage();

            // With a null bitmap, the request is still sent, with no image data set.
            if (bitmap != null) {
                // 图片转byte数组
                byte[] bmpByte = ShareUtils.bmpToByteArray(bitmap, FS_IMAGE_MAX_SIZE);
                mImageObject.mImageData = bmpByte;
            }

            LarkMediaMessage mediaMsg = new LarkMediaMessage();
            mediaMsg.mMediaObject = mImageObject;

            SendMessageToLark.Req req = new SendMessageToLark.Req();
            req.mMediaMessage = mediaMsg;
            shareapi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
