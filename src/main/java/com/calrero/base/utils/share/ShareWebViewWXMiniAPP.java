/*
 * Shares the current share info to a WeChat chat as a mini-program card. share() fills a
 * WXMiniProgramObject and a WXMediaMessage from mShareInfo right away, then asks createImageBitmap
 * for a cover image. The request is sent only inside that image callback, after the thumbnail
 * bytes are set. createImageBitmap loads the HD image with Glide, or decodes a bundled fallback
 * drawable when the URL is empty or the load fails. The context and share info come from
 * ShareMethodBase.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWebViewWXMiniAPP extends ShareMethodBase {
    public ShareWebViewWXMiniAPP(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        // The base class builds the clickable item from the WeChat icon and a fixed label.
        return createShareItem(R.drawable.share_to_weixin, "\u5fae\u4fe1\u597d\u53cb");
    }

    @Override
    public void share() {
        // A new API handle is made on each share and kept final so the image callback below can
        // send through it later.
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        // Only debug builds set the card type, to 2 as noted below; release builds leave the SDK
        // default in place.
        if (BaseUtils.isDebug()) {
            //这个地方需要注意，不使用体验的时候请去掉这行
            miniProgramObj.miniprogramType = 2;//正式版:0，测试版:1，体验版:2
        }

        miniProgramObj.webpageUrl = mShareInfo.getUrl(); // 兼容低版本的网页链接

        miniProgramObj.userName = "YOUR_MINI_PROGRAM_USER_NAME";     // 小程序原始id
        // path opens a page inside the mini program, while webpageUrl above is only used where the
        // card cannot open the mini program.
        miniProgramObj.path = mShareInfo.getPath();            //小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareInfo.getShareTitle();                    // 小程序消息title
        String desc = mShareInfo.getDesc();     // 小程序消息desc
        // A null description becomes empty so the length check below cannot throw.
        if (desc == null) {
            desc = "";
        }
        // Keeps at most the first 99 UTF-16 chars, so a 150-char text keeps indices 0 to 98 and a
        // 40-char text is unchanged.
        if (desc.length() > 99) {
            desc = desc.substring(0, 99);
        }
        msg.description = desc;

        // 小程序消息封面图片
        createImageBitmap(new CreateShareImgListener() {
            // Runs when a cover is available, whether the real image or the fallback, and only
            // then builds and sends the request.
            @Override
            public void onSuccess(Bitmap coverBitmap) {
                // Always scales to 300x240 with filtering, whatever the source aspect ratio, so a
                // 600x600 cover is squeezed rather than cropped.
                Bitmap thumb = Bitmap.createScaledBitmap(coverBitmap, 300, 240, true);
                // The scaled bitmap's bytes become the card thumbnail, which must be set before
                // sendReq.
                msg.thumbData = ShareUtils.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is built from the "webpage" label, so it lets the WeChat
                // response be matched to this request.
                req.transaction = ShareUtils.buildTransaction("webpage");
                req.message = msg;
                // WXSceneSession sends to a single chat chosen in WeChat, not to moments or
                // favourites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    /**
     * Always reports through onSuccess, because a failed load is turned into the fallback bitmap.
     * If Glide clears the target before a result arrives, onLoadCleared does nothing, so the
     * listener is never called and nothing is shared.
     */
    private void createImageBitmap(CreateShareImgListener listener) {

        // With no usable HD image URL, the fallback is decoded at once on the calling thread and
        // passed on before this method returns.
        if (ImageLoader.checkUrlIsEmpty(mShareInfo.getHdImage())) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.share_mini_app_load_error);
            if (listener != null) {
                listener.onSuccess(bitmap);
            }
        } else {
            // Loading through the application context ties the request to the app's lifecycle
            // rather than a screen's.
            Glide.with(BaseApplication.getGlobalContext())
                    .asBitmap()
                    .load(mShareInfo.getHdImage())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (listener != null) {
                                listener.onSuccess(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed download falls back to the same bundled drawable as an
                            // empty URL and is still reported as success.
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.share_mini_app_load_error);
                            if (listener != null) {
                                listener.onSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
    }


    /**
     * The callback has only a success method because createImageBitmap maps every failure to the
     * fallback bitmap before calling it.
     */
    public interface CreateShareImgListener {

        void onSuccess(Bitmap bitmap);
    }
}
