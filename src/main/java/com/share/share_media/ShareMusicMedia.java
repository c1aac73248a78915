/*
 * Share payload for music: a URL, title, description and thumbnail bitmap, each read through its
 * own getter.
 */
package com.share.share_media;

import android.graphics.Bitmap;

public class ShareMusicMedia implements IShareMedia {

    private String mMusicUrl;
    private String mTitle;
    private String mDescription;
    private Bitmap mThumb;

    public String getMusicUrl() {
        return mMusicUrl;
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
