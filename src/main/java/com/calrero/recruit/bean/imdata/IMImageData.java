/*
 * Image card whose sizes, local paths, remote URLs, mime and download status are all filled by
 * setters after construction. currentSize picks the retry size while a download is running or has
 * failed. The URL helpers choose between the local path, the thumbnail and the full URL, and
 * signature joins the time with the invalid state. View type is 202 when sent and 201 when
 * received.
 */
package com.calrero.recruit.bean.imdata;

import android.text.TextUtils;

import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;

public class IMImageData extends IMBaseData implements IMCard {
    private Size mSize;//圖片尺寸
    private int mime;//显示图片 还是gif
    private String mImagePath;//圖片路徑
    private String mOriginalPath;//原始圖片路徑
    private String mImageUrl;
    private String mThumbUrl;
    private Size mInvalidSize;//文件丟失的占位圖尺寸

    private Size mRetrySize;//重新加载时用的尺寸

    private boolean mInvalid;

    private boolean mShowProgress;//是否显示下载进度

    private int mStatus;//status = 0成功 8 收-图片下载中 4 收-图片下载失败

    public IMImageData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        return isSender() ? 202 : 201;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public Size getSize() {
        return mSize;
    }

    public void setSize(Size mSize) {
        this.mSize = mSize;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(String mOriginalPath) {
        this.mOriginalPath = mOriginalPath;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public int getMime() {
        return mime;
    }

    public void setMime(int mime) {
        this.mime = mime;
    }

    public Size getRetrySize() {
        return mRetrySize;
    }

    public void setRetrySize(Size retrySize) {
        this.mRetrySize = retrySize;
    }

    public Size getInvalidSize() {
        return mInvalidSize;
    }

    public void setInvalidSize(Size invalidSize) {
        this.mInvalidSize = invalidSize;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setInvalid(boolean invalid) {
        this.mInvalid = invalid;
    }

    public Size currentSize() {
        // Status 8 or 4 returns mRetrySize, which stays null until setRetrySize is called. Any
        // other status falls back to mSize, or to 0x0 if that is null.
        if (mStatus == 8 || mStatus == 4) {
            return mRetrySize;
        }

        return mSize == null ? new Size(0, 0) : mSize;
    }

    public String signature() {
        // For example, time 1234 with a valid image gives "1234_false". The result changes when
        // the invalid state flips.
        return getMessageTime() + "_" + isInvalid();
    }

    public boolean isInvalid() {
        // The image counts as invalid when it is flagged directly or when status is -1.
        return mInvalid || mStatus == -1;
    }

    //显示图片URL策略，缩率图为空时显示原图URL
    public String url() {
        return TextUtils.isEmpty(mThumbUrl) ? mImageUrl : mThumbUrl;
    }

    //显示本地图片策略，如果路径非空按照路径显示，否则按照URL显示
    public String displayUrl() {
        // For example, path "" with thumb "t" and url "u" gives "t"; path "p" gives "p".
        return TextUtils.isEmpty(mImagePath) ? url() : mImagePath;
    }

    //显示原图URL策略，如果路径非空按照路径显示，否则按照URL显示
    public String imageUrl() {
        return TextUtils.isEmpty(mImagePath) ? mImageUrl : mImagePath;
    }

    /**
     * Values stored in mime: IMG is 0 and GIF is 1.
     */
    public @interface MIME {
        int IMG = 0;
        int GIF = 1;
    }

    /**
     * Payload shape whose bsData carries a name, an icon and an invalid string.
     */
    public static class MsgPayloadExtBody {
        public MsgPayloadExtBodyBSData bsData;
    }

    public static class MsgPayloadExtBodyBSData extends IMChatGroupBaseBsData {
        public String invalid;
    }
}
