package com.share.share_media;

import android.graphics.Bitmap;

/**
 * WeChat mini program card: the program's original id (user name) and page path, a fallback web
 * page for old WeChat versions, title, description and cover bitmap. Type 0 release, 1 test,
 * 2 preview.
 */
public class ShareWXMiniMedia implements IShareMedia {

    private String mWebpageUrl;
    private String mUserName;
    private String mPath;
    private int mMiniProgramType;
    private String mTitle;
    private String mDescription;
    private Bitmap mThumb;

    public String getWebpageUrl() {
        return mWebpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        mWebpageUrl = webpageUrl;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getMiniProgramType() {
        return mMiniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        mMiniProgramType = miniProgramType;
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
