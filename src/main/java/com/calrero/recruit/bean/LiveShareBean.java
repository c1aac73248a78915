/*
 * Plain holder of string fields describing a shared live item: an id, titles, an icon, a link,
 * poster images and a time.
 */
package com.calrero.recruit.bean;

public class LiveShareBean {
    public String liveId;
    public String shareTitle;
    public String shareSubTitle;
    public String shareIcon;
    public String shareLink;
    public String sharePoster;
    public String sharePosterQrImgUrl;
    public String shareLiveTitle;
    public String shareLiveTime;
}
