// Stand-in for the DingTalk share SDK's image object (a content uri of the image).
package com.android.dingtalk.share.ddsharemodule.message;

import android.net.Uri;

public class DDImageMessage {
    public Uri mImageUri;
}
