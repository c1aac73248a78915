/*
 * Plain holder whose fields all start null; WXHandler copies the link into a WeChat web page
 * object and title and description into the message, and sets the thumbnail only when it is not
 * null.
 */
package com.share.share_media;

import android.graphics.Bitmap;

/**
 * Web page payload for a share target: link, title, description and thumbnail bitmap.
 */
public class ShareWebMedia implements IShareMedia {

    private String mWebPageUrl;
    private String mTitle;
    private String mDescription;
    private Bitmap mThumb;

    public String getWebPageUrl() {
        return mWebPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        mWebPageUrl = webPageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Bitmap getThumb() {
        return mThumb;
    }

    public void setThumb(Bitmap thumb) {
        mThumb = thumb;
    }
}
