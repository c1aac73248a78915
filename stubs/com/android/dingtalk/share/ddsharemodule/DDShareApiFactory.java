// Stand-in for the DingTalk share SDK's factory (com.android.dingtalk.share.ddsharemodule): the API
// looks DingTalk up by its package name and shares through Android's send intent to that package.
package com.android.dingtalk.share.ddsharemodule;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {

    /** DingTalk's application id */
    static final String DD_PACKAGE = "com.alibaba.android.rimet";
    static final String EXTRA_APP_ID = "android.intent.ding.EXTRA_APP_ID";
    static final String EXTRA_THUMB_URL = "android.intent.ding.EXTRA_THUMB_URL";
    static final String EXTRA_THUMB_DATA = "android.intent.ding.EXTRA_THUMB_DATA";

    /**
     * @param needCheckSignature whether DingTalk's package must be the one the app id was
     *                           registered with; this stand-in only checks that it is installed
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean needCheckSignature) {
        return new DDShareApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class DDShareApi implements IDDShareApi {
        private final Context context;
        private final String appId;

        DDShareApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isDDAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(SendMessageToDD.Req req) {
            if (!isDDAppInstalled() || req == null || req.mMediaMessage == null) {
                return false;
            }
            DDMediaMessage message = req.mMediaMessage;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(DD_PACKAGE);
            intent.putExtra(EXTRA_APP_ID, appId);
            if (message.mMediaObject instanceof DDWebpageMessage) {
                String url = ((DDWebpageMessage) message.mMediaObject).mUrl;
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                intent.setType("text/plain");
                if (!TextUtils.isEmpty(message.mTitle)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.mTitle);
                }
                // The card's text: title, description and link, one a line.
                StringBuilder text = new StringBuilder();
                if (!TextUtils.isEmpty(message.mTitle)) {
                    text.append(message.mTitle).append('\n');
                }
                if (!TextUtils.isEmpty(message.mContent)) {
                    text.append(message.mContent).append('\n');
                }
                text.append(url);
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                if (!TextUtils.isEmpty(message.mThumbUrl)) {
                    intent.putExtra(EXTRA_THUMB_URL, message.mThumbUrl);
                } else if (message.mThumbData != null) {
                    intent.putExtra(EXTRA_THUMB_DATA, message.mThumbData);
                }
            } else if (message.mMediaObject instanceof DDImageMessage) {
                DDImageMessage image = (DDImageMessage) message.mMediaObject;
                if (image.mImageUri == null) {
                    return false;
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, image.mImageUri);
                intent.setClipData(ClipData.newRawUri(null, image.mImageUri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                // DingTalk takes no shares of this kind
                return false;
            }
        }
    }
}
