/*
 * Share-menu item that sends a web link card to DingTalk through its share SDK. Callers fill the
 * url, title, content, thumbnail and memo with chained setters before the item is tapped, since
 * the fields are read only at share time. onAction runs ThirdSDKManager.checkToLaunch, then
 * doShare wraps a DDWebpageMessage in a DDMediaMessage inside a SendMessageToDD.Req. When the
 * check reports success and a memo is set, a security-SDK log keyed by the memo is uploaded.
 */
package com.calrero.recruit.util.share.dd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

public class ShareDDFromWeb extends AutoItem {
    private String thumbImg;
    private String thumBase64Img;
    private String webUrl;
    private String title;
    private String content;
    private String memo;
    /**
     * Used both to create the share API and for the ThirdSDKManager check.
     */
    private Activity mContext;

    public ShareDDFromWeb(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_dd_new;
    }

    @Override
    public void onAction() {
        ThirdSDKManager.checkToLaunch(mContext, 2,
                new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean success) {
                        // The share is attempted whether or not the check succeeded. Only the log
                        // upload depends on success.
                        doShare();
                        if (success && !TextUtils.isEmpty(memo)) {
                            // The log entry's title and content come from string resources, with
                            // the content prefixed by a fixed lead-in.
                            Map map = new HashMap<>();
                            map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                            map.put("content", "平台将调用钉钉" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                            new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                        }
                    }
                });
    }

    private final void doShare() {
        // A new API instance is created for each share, using the app id chosen by
        // ShareUtils.getDDAppId().
        IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(mContext, ShareUtils.getDDAppId(), true);
        // If the app is missing, a toast is shown and nothing is sent. The log upload in onAction
        // still runs after this returns.
        if (!iddShareApi.isDDAppInstalled()) {
            LPToast.normal("您还没有安装钉钉");
            return;
        }

        DDWebpageMessage webPageMessage = new DDWebpageMessage();
        webPageMessage.mUrl = webUrl;

        DDMediaMessage ddMediaMessage = new DDMediaMessage();
        ddMediaMessage.mMediaObject = webPageMessage;
        ddMediaMessage.mTitle = title;
        ddMediaMessage.mContent = content;
        // A thumbnail URL takes priority. Otherwise thumBase64Img is used only when it decodes to
        // an image, because a null bitmap makes createScaledBitmap throw. The scale to 500×400 does
        // not keep the aspect ratio.
        if (!TextUtils.isEmpty(thumbImg)) {
            ddMediaMessage.mThumbUrl = thumbImg;
        } else if (!TextUtils.isEmpty(thumBase64Img)) {
            Bitmap bitmap = ShareUtils.base64ToBitmap(thumBase64Img);
            if (bitmap != null) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 400, true);
                ddMediaMessage.setThumbImage(scaledBitmap);
            }
        }

        // The request carries only the media message. The SDK's sendReq hands it to the installed
        // app.
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = ddMediaMessage;

        iddShareApi.sendReq(req);
    }

    /**
     * Every setter returns this for chaining and only stores the value until the next tap.
     */
    public ShareDDFromWeb setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public ShareDDFromWeb setThumBase64Img(String thumBase64Img) {
        this.thumBase64Img = thumBase64Img;
        return this;
    }

    public ShareDDFromWeb setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ShareDDFromWeb setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDDFromWeb setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareDDFromWeb setMemo(String memo) {
        this.memo = memo;
        return this;
    }

    @Override
    public String getItemText() {
        return "钉钉";
    }
}
