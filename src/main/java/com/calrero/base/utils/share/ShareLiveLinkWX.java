/*
 * Shares a webpage link to a WeChat chat, using the share info's HD image as its thumbnail. share
 * checks that WeChat is installed, shows loading, rejects an empty image URL, then loads the image
 * as a bitmap. When the bitmap arrives, it builds a link message with the title, a trimmed
 * description and a 120x120 thumbnail, and sends it. Loading is removed on the empty-URL, success
 * and load-failure paths.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.ImageLoader;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareLiveLinkWX extends ShareMethodBase {

    public ShareLiveLinkWX(Context context) {
        super(context);
    }


    @Override
    public View getShareItem() {
        return createShareItem(com.calrero.base.R.drawable.icon_live_share_wechat, "微信好友");
    }

    @Override
    public void setAutoTlog(View view) {
        super.setAutoTlog(view);
        // The base hook has already run; analytics data is attached only when both the share info
        // and its log info exist.
        if (null == mShareInfo || null == mShareInfo.autoTLogInfo)
            return;
        if (null != view) {
            AutoTlogHelper.setClickDataInfo(view, mShareInfo.autoTLogInfo);
        }
    }

    @Override
    public void share() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }
        // Loading is shown before the URL check, which is why the empty-URL branch removes it
        // again.
        Loading.getInstance().loading(mContext);
        if (ImageLoader.checkUrlIsEmpty(mShareInfo.getHdImage())) {
            Loading.getInstance().remove();
            LPToast.normal("图片获取失败，请稍后再试");
            return;
        }
        // The application context ties the load to the app's lifecycle rather than to any
        // activity's.
        Glide.with(BaseApplication.getGlobalContext())
                .asBitmap()
                .load(mShareInfo.getHdImage())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                        // Loading is removed before building the message, so an exception below
                        // cannot leave it on screen.
                        Loading.getInstance().remove();
                        try {
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = mShareInfo.getUrl();
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = webpage;

                            msg.title = mShareInfo.getTitle();

                            String text = mShareInfo.getDesc();
                            // A null description becomes empty so the length check below cannot
                            // throw.
                            if (text == null) {
                                text = "";
                            }
                            // At most the first 99 characters are kept: a 150-character text keeps
                            // characters 0 to 98, and 99 or fewer pass unchanged.
                            text = text.length() > 99 ? text.substring(0, 99) : text;
                            msg.description = text;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = ShareUtils.buildTransaction("img");
                            req.message = msg;

                            // The bitmap is scaled to 120x120 whatever its aspect ratio, so
                            // non-square images are stretched.
                            bmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                            msg.thumbData = ShareUtils.bmpToByteArray(bmp, true);
                            // The session scene sends to a chat; ShareImageToWXFriend uses the
                            // timeline scene instead.
                            req.scene = SendMessageToWX.Req.WXSceneSession;

							wxapi.sendReq(req);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Loading.getInstance().remove();
                        LPToast.normal("图片获取失败，请稍后再试");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


    }


}
