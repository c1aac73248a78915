/*
 * Share payload for video: a URL, title, description and thumbnail bitmap, each read through its
 * own getter.
 */
package com.share.share_media;

import android.graphics.Bitmap;

public class ShareVideoMedia implements IShareMedia {

    private String mVideoUrl;
    private String mTitle;
    private String mDescription;
    private Bitmap mThumb;

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Bitmap getThumb() {
        return mThumb;
    }
}
