// Stand-in for the DingTalk share SDK's image message (com.android.dingtalk.share.ddsharemodule): an
// image given by a content uri that DingTalk may read.
package com.android.dingtalk.share.ddsharemodule.message;

import android.net.Uri;

public class DDImageMessage implements IDDMediaObject {

    public Uri mImageUri;
}
