// Stand-in for the DingTalk share SDK's send request.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class SendMessageToDD {

    public static class Req {
        public DDMediaMessage mMediaMessage;

        /**
         * The request as intent extras for the DingTalk app.
         */
        public Bundle toBundle(String appId) {
            Bundle bundle = new Bundle();
            bundle.putString("dd_app_id", appId);
            if (mMediaMessage != null) {
                bundle.putString("dd_title", mMediaMessage.mTitle);
                bundle.putString("dd_content", mMediaMessage.mContent);
                bundle.putString("dd_thumb_url", mMediaMessage.mThumbUrl);
                bundle.putByteArray("dd_thumb_data", mMediaMessage.mThumbData);
                Object object = mMediaMessage.mMediaObject;
                if (object instanceof DDWebpageMessage) {
                    bundle.putString("dd_webpage_url", ((DDWebpageMessage) object).mUrl);
                } else if (object instanceof DDImageMessage) {
                    bundle.putParcelable("dd_image_uri", ((DDImageMessage) object).mImageUri);
                }
            }
            return bundle;
        }
    }
}
