/*
 * Shares a web link to the WeChat timeline scene, using the share's high-definition image as the
 * link thumbnail. A caller sets the ShareInfo through setData, shows the tile from getShareItem,
 * and calls share when the tile is tapped. share checks that WeChat is installed, shows the
 * loading indicator, loads the image with Glide, and only in the Glide success callback builds and
 * sends the webpage request. The loading indicator is removed on every path that showed it.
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

public class ShareLiveLinkWXFriends extends ShareMethodBase {


    public ShareLiveLinkWXFriends(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        // Uses the tile layout with an extra recommend badge drawn beside the icon; the label
        // reads "Moments".
        return createShareItemWithRecommend(R.drawable.icon_live_share_wechat_friends, R.drawable.icon_live_share_recommend, "朋友圈");
    }

    @Override
    public void setAutoTlog(View view) {
        super.setAutoTlog(view);
        // Click-tracking data is attached only when share info carrying tracking data has been set
        // and a view is given; otherwise the tile stays untracked.
        if (mShareInfo != null && mShareInfo.autoTLogInfo != null && view != null) {
            AutoTlogHelper.setClickDataInfo(view, mShareInfo.autoTLogInfo);
        }
    }

    @Override
    public void share() {
        // share reads mShareInfo with no null check, so setData must have run before it.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }
        Loading.getInstance().loading(mContext);
        // An empty image URL ends the share here, so the loading indicator shown just above is
        // removed before the failure toast.
        if (ImageLoader.checkUrlIsEmpty(mShareInfo.getHdImage())) {
            Loading.getInstance().remove();
            LPToast.normal("图片获取失败，请稍后再试");
            return;
        }
        // Glide is given the application context, so the load is not bound to the lifecycle of
        // mContext; the request is sent only once the bitmap arrives.
        Glide.with(BaseApplication.getGlobalContext()).asBitmap().load(mShareInfo.getHdImage()).into(new CustomTarget<Bitmap>() {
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
                    // Keeps at most the first 99 characters: a 150-character description is cut to
                    // characters 0 to 98, and a null one has already become empty.
                    if (description.length() > 99) {
                        description = description.substring(0, 99);
                    }
                    msg.description = description;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtils.buildTransaction("img");
                    req.message = msg;
                    // Whatever its original size, the loaded image is scaled to 120 by 120 pixels,
                    // since it serves only as the link thumbnail.
                    msg.thumbData = ShareUtils.bmpToByteArray(Bitmap.createScaledBitmap(resource, 120,
                            120, true), true);

                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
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
