/*
 * Describes a shared web page: a URL, a title, an optional description and an icon. It plugs into
 * LarkMediaMessage as its media object, with type 1. checkArgs enforces size limits on each field
 * before anything is sent. serialize then writes the fields under web-page keys in the same Bundle
 * as the message. The required Lark version of 685 matches the base minimum that LarkShareApi
 * accepts.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class LarkWebpageMessage implements LarkMediaMessage.IMediaObject {

    public String mUrl;
    public String mTitle;
    public String mContent;
    public byte[] mIconData;
    public boolean mNewStyle = true;

    @Override
    public int type() {
        return 1;
    }

    @Override
    public void serialize(Bundle bundle) {
        // Nothing is written when the URL is null. checkArgs rejects that case before sending.
        if (mUrl != null) {
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL", mUrl);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE", mTitle);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT", mContent);
            bundle.putByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON", mIconData);
            bundle.putBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE", mNewStyle);
        }
    }

    @Override
    public boolean checkArgs() {
        // The URL and the title are both required. They are capped at 10240 and 512 chars.
        if (mUrl == null || mUrl.length() == 0 ||
                mUrl.length() > 10240) {
            Log.e("LarkWebpageMessage", "check fail ,url is invalid");
            return false;
        }
        if (mTitle == null || mTitle.length() == 0 ||
                mTitle.length() > 512) {
            Log.e("LarkWebpageMessage", "check fail,title is too large");
            return false;
        }
        // The icon and the description are optional but are capped at 32768 bytes and 512 chars.
        if (mIconData != null &&
                mIconData.length > 32768) {
            Log.e("LarkWebpageMessage", "checkArgs fail, iconData is too large");
            return false;
        }
        if (mContent != null &&
                mContent.length() > 512) {
            Log.e("LarkWebpageMessage", "checkArgs fail, content is too large");
            return false;
        }

        return true;
    }

    @Override
    public int getSupportVersion() {
        return 685;
    }
}
