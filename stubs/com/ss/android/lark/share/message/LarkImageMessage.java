// Stand-in for the Lark (Feishu) share SDK's image object: the image bytes, shared like the
// SDK's web page object (LarkWebpageMessage, in src).
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class LarkImageMessage implements LarkMediaMessage.IMediaObject {

    /**
     * Largest image accepted, in bytes.
     */
    private static final int MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    public byte[] mImageData;

    @Override
    public int type() {
        return 2;
    }

    @Override
    public int getSupportVersion() {
        return 685;
    }

    @Override
    public boolean checkArgs() {
        if (mImageData == null || mImageData.length == 0 || mImageData.length > MAX_IMAGE_SIZE) {
            Log.e("LarkImageMessage", "checkArgs fail, imageData is invalid");
            return false;
        }
        return true;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_DATA", mImageData);
    }
}
