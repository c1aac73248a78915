/*
 * Read-only holder of the share parameters that a web page passes in: link, title, content,
 * thumbnail image and memo.
 */
package com.calrero.recruit.util.share.fs;

/**
 * H5 调起飞书分享时传的参数(json)
 */
public class ShareFSFromWebBean {
    private String webUrl;
    private String title;
    private String content;
    private String thumbImg;
    private String memo;

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getMemo() {
        return memo;
    }
}
