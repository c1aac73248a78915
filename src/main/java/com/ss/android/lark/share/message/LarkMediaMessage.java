/*
 * Wraps one media object with the thumbnail, description and SDK version fields that are common to
 * every message. Validation and version lookup pass through to the wrapped object. Builder
 * flattens the message into a Bundle: it writes the common fields, then the media object's class
 * name, then lets the object serialize its own keys into the same Bundle.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class LarkMediaMessage {

    public byte[] mThumbData;
    public int mSDKVersion;
    public String mContent;
    public IMediaObject mMediaObject;
    public String mThumbUrl;

    public interface IMediaObject {
        int type();
        int getSupportVersion();
        boolean checkArgs();
        void serialize(Bundle bundle);
    }

    public LarkMediaMessage() {
        this(null);
    }

    public LarkMediaMessage (IMediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public final int getType(){
        // Type 0 is reported when no media object is attached.
        return mMediaObject == null ? 0 : mMediaObject.type();
    }

    public final boolean checkArgs() {
        // The thumbnail may be absent but is capped at 32768 bytes. The description is capped at
        // 1024 chars.
        if (mThumbData != null && mThumbData.length > 32768) {
            Log.e("LarkMediaMessage", "checkArgs fail, thumbData is invalid");
            return false;
        }

        if (mContent != null && mContent.length() > 1024) {
            Log.e("LarkMediaMessage", "checkArgs fail, content is invalid");
            return false;
        }
        if (mMediaObject == null) {
            Log.e("LarkMediaMessage","checkargs fail,mediaObject is null");
            return false;
        }
        return mMediaObject.checkArgs();
    }

    public final int getSupportVersion() {
        // Integer.MAX_VALUE makes a message without a media object fail any version comparison.
        return mMediaObject == null? Integer.MAX_VALUE: mMediaObject.getSupportVersion();
    }

    public static class Builder {
        public static Bundle toBundle(LarkMediaMessage message) {
            Bundle bundle = new Bundle();
            bundle.putInt("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", message.mSDKVersion);
            bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_DESCRIPTION", message.mContent);
            bundle.putByteArray("android.intent.lark.EXTRA_AP_OBJECT_THUMB_DATA", message.mThumbData);
            bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_THUMB_URL", message.mThumbUrl);

            if (message != null && message.mMediaObject != null) {
                // The class name lets the receiver tell which media object produced the keys that
                // follow.
                bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_IDENTIFIER", message.mMediaObject.getClass().getName());
                message.mMediaObject.serialize(bundle);
            }
            return bundle;
        }

    }
}
