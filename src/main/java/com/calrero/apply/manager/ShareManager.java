/*
 * Shares a Base64 image to WeChat, either to a chat or to the timeline, using a URL whose params
 * query value carries JSON. shareImageToWX pulls that JSON out with queryParam, parses it into
 * ShareData with Gson, decodes the image and picks one of two send methods by the type field. Both
 * send methods build the same image message and differ only in the scene. Each message carries a
 * PNG thumbnail at one tenth size from bmpToByteArray and a transaction id from buildTransaction.
 * The class holds no state, and the one eager instance gives callers a shared entry point.
 */
package com.calrero.apply.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.apply.model.ShareData;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    /**
     * @param context 上下文
     * @param title   分享标题(暂时没用到)
     * @param url     分享url，里面包含分享所需数据
     */
    public void shareImageToWX(Context context, String title, String sub, String url) {
        // An empty or null url ends the call before any parsing, so queryParam never receives null
        // from here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //查询参数
        String json = queryParam(url);

        Gson gson = new Gson();
        ShareData data = NBSGsonInstrumentation.fromJson(gson,json,ShareData.class);
        // No params value parses to null, and then nothing is shared.
        if (data == null) {
            return;
        }
        int type = data.type;
        Bitmap bitmap = Utils.base64ToBitmap(data.base64Img);
        // Only type 0 goes to a chat; every other value, including an unknown one, goes to the
        // timeline.
        if (type == 0) {
            //分享到好友
            sendImageToWxSession(context, bitmap);
        } else {
            //分享到朋友圈
            sendImageToWxTimeLine(context, bitmap);
        }

    }

    /**
     * 查询参数params的值
     */
    public static String queryParam(String url) {
        // 8 is the length of "&params=" and "?params=". For "x?a=1&params={}" the marker is at 5,
        // so start is 13 and "{}" is returned.
        int start = url.indexOf("&params=");
        if (start < 0) {
            start = url.indexOf("?params=");
        }
        if (start < 0) {
            return null;
        }
        start += 8;
        // When there is no marker or nothing follows it, null is returned.
        if (url.length() > start) {
            return url.substring(start);
        }
        return null;
    }

    /**
     * 分享图片到微信好友
     *
     * @param bitmap 图片资源
     */
    public void sendImageToWxSession(Context context, Bitmap bitmap) {
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
            //判断是否安装微信
            if (!iwxapi.isWXAppInstalled()) {
                // Without WeChat installed the user sees a toast and no request is built.
                LPAlert.showToast("您还没有安装微信");
                return;
            }

            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // The thumbnail is one tenth of each side, so a 1080x1920 image gives a 108x192
            // thumbnail; the int casts truncate any fraction.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.1f), (int) (bitmap.getHeight() * 0.1f), true);
            // The source bitmap is recycled as soon as the thumbnail is cut from it, so callers
            // must not use the bitmap they passed in after this call.
            bitmap.recycle();
            // needRecycle true makes bmpToByteArray also recycle the thumbnail once its PNG bytes
            // are taken.
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            // Any exception in the steps above, such as the one a null bitmap causes, is only
            // printed, so the caller gets no sign that sharing failed.
            e.printStackTrace();
        }
    }

    /**
     * 分享图片到朋友圈
     *
     * @param bitmap 图片资源
     */
    public void sendImageToWxTimeLine(Context context, Bitmap bitmap) {
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
            //判断是否安装微信
            if (!iwxapi.isWXAppInstalled()) {
                LPAlert.showToast("您还没有安装微信");
                return;
            }

            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.1f), (int) (bitmap.getHeight() * 0.1f), true);
            // Same order as the chat path: the thumbnail is made first, then the source is
            // recycled.
            bitmap.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // The timeline scene is the only difference from sendImageToWxSession.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns type followed by the current epoch milliseconds, for example "img" then the digits;
     * a null type gives the digits alone. Two calls within the same millisecond return the same
     * id.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System
                .currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling after compress does not lose the result, because the PNG bytes already sit
            // in output.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch below is not expected to
            // run.
            output.close();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
        }
        return result;
    }
}
