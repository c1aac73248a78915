/*
 * Shares a web link to a WeChat chat session, using the publisher icon as the link thumbnail.
 * After setData supplies the ShareInfo, share checks that WeChat is installed, shows a loading
 * indicator, loads the icon with Glide and, in the success callback, builds a webpage message and
 * sends it. Failures end with a toast, and the loading indicator is removed on every path that
 * showed it.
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
import com.calrero.base.R;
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

public class SharePositionLinkWX extends ShareMethodBase {

    public SharePositionLinkWX(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        // Plain tile without the recommend badge; the label reads "WeChat friends".
        return createShareItem(R.drawable.share_to_weixin, "微信好友");
    }

    @Override
    public void setAutoTlog(View view) {
        super.setAutoTlog(view);
        // Tracking data is attached only when share info with tracking data is set and a view is
        // given.
        if (mShareInfo != null && mShareInfo.autoTLogInfo != null && view != null) {
            AutoTlogHelper.setClickDataInfo(view, mShareInfo.autoTLogInfo);
        }
    }

    @Override
    public void share() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // Without WeChat installed, a toast is shown and nothing else happens; the loading
        // indicator has not been shown yet.
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }
        Loading.getInstance().loading(mContext);
        // The icon URL is required: when it is empty, the share stops with a failure toast instead
        // of sending a link with no thumbnail.
        if (ImageLoader.checkUrlIsEmpty(mShareInfo.getPublisherIco())) {
            Loading.getInstance().remove();
            LPToast.normal("图片获取失败，请稍后再试");
            return;
        }
        Glide.with(BaseApplication.getGlobalContext()).asBitmap().load(mShareInfo.getPublisherIco()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Loading.getInstance().remove();
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mShareInfo.getUrl();
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = webpage;
                    msg.title = mShareInfo.getTitle();
                    String description = mShareInfo.getDesc();
                    if (description == null) {
                        description = "";
                    }
                    // Caps the description at 99 characters: a 120-character text keeps characters
                    // 0 to 98, and a null one has already become empty.
                    if (description.length() > 99) {
                        description = description.substring(0, 99);
                    }
                    msg.description = description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtils.buildTransaction("img");
                    req.message = msg;
                    // The icon is scaled to a fixed 120 by 120 pixel thumbnail regardless of its
                    // source size.
                    msg.thumbData = ShareUtils.bmpToByteArray(Bitmap.createScaledBitmap(resource, 120,
                            120, true), true);

                    // The session scene sends to a chat, where SharePositionLinkWXFriends uses the
                    // timeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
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
