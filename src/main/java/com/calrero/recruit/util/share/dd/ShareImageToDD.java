/*
 * Share-menu item that sends an image to DingTalk. The image comes, in order of priority, from a
 * bitmap given through setBitmap, a URL loaded with Glide, or a decoded Base64 string. sendImageDD
 * runs the ThirdSDKManager check. doShare then writes the bitmap to a temp file, exposes it
 * through a FileProvider URI and sends a DDImageMessage. The Loading overlay that doShare shows is
 * removed once the request is sent or the file cannot be written.
 */
package com.calrero.recruit.util.share.dd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.ThreadPoolManager;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareImageToDD extends AutoItem {
    private String thumbImg;
    private String thumBase64Img;
    private Bitmap mBitmap;
    private Activity mContext;
    private String memo;

    public ShareImageToDD(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_dd_new;
    }

    @Override
    public void onAction() {
        // A bitmap set directly wins; the thumbnail URL is tried next and the Base64 string last.
        if (mBitmap == null) {
            if (!TextUtils.isEmpty(thumbImg)) {
                // Glide loads asynchronously. Only onResourceReady continues the share, and
                // onLoadFailed just calls super, so a failed URL load sends nothing.
                Glide.with(mContext).asBitmap()
                        .load(thumbImg).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Loading.getInstance().remove();
                        sendImageDD(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
            } else {
                // Reached when neither a bitmap nor a URL was given. The decoded bitmap is null
                // when the bytes are not an image.
                Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
                sendImageDD(bitmap);
            }
        } else {
            sendImageDD(mBitmap);
        }
    }

    private void sendImageDD(Bitmap bitmap) {
        ThirdSDKManager.checkToLaunch(mContext, 2,
                new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean success) {
                        // The share runs whether or not the check succeeded. Only the security log
                        // upload needs success and a non-empty memo.
                        doShare(bitmap);
                        if (success && !TextUtils.isEmpty(memo)) {
                            Map map = new HashMap<>();
                            map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                            map.put("content", "平台将调用钉钉" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                            new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                        }
                    }
                });
    }

    private void doShare(Bitmap bitmap) {
        // 获取实例
        IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(mContext, ShareUtils.getDDAppId(), true);
        if (!iddShareApi.isDDAppInstalled()) {
            LPToast.normal("您还没有安装钉钉");
            return;
        }
        // The overlay is shown only after the install check, so the early toast path leaves no
        // overlay behind.
        Loading.getInstance().loading(mContext, null);
        // The temp file name ends with the value from Global.getUUID(). The path is captured by
        // the runnable below.
        String path = Utils.saveBmp2Temp(bitmap, "recruit_dd_job_share_image_" + Global.getUUID());
        // An empty path means the image could not be written, so nothing is shared.
        if (TextUtils.isEmpty(path)) {
            Loading.getInstance().remove();
            return;
        }
        // The pool task only schedules the send through RecruitApplication.postDelayed with a 200
        // ms delay. The message is built and sent inside that delayed runnable.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                RecruitApplication.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置需要发送的图片uri
                        DDImageMessage ddImageMessage = new DDImageMessage();
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        ddImageMessage.mImageUri = FileProvider.getUriForFile(mContext, "com.selvolia.mishu.fileprovider", new File(path));

                        // 构建消息体
                        DDMediaMessage ddMediaMessage = new DDMediaMessage();
                        ddMediaMessage.mMediaObject = ddImageMessage;

                        // 发送请求
                        SendMessageToDD.Req sendReq = new SendMessageToDD.Req();
                        sendReq.mMediaMessage = ddMediaMessage;

                        iddShareApi.sendReq(sendReq);
                        // The overlay is removed right after the request is handed to the SDK.
                        Loading.getInstance().remove();
                    }
                }, 200);
            }
        });
    }


    /**
     * A bitmap set here makes onAction skip both the URL and the Base64 source.
     */
    public ShareImageToDD setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
        return this;
    }

    /**
     * Every setter returns this for chaining. The values are read only when the item is tapped.
     */
    public ShareImageToDD setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareImageToDD setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareImageToDD setMemo(String memo) {
        this.memo = memo;
        return this;
    }

    @Override
    public String getItemText() {
        return "钉钉";
    }
}
