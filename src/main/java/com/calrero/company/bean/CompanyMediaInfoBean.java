/*
 * Describes one company media item as an image id and a video URL, with a type code marking
 * whether it is a video.
 */
package com.calrero.company.bean;

public class CompanyMediaInfoBean extends CompanyModuleBaseBean {
    private String imgId;
    private int type; //0是视频
    private String videoUrl;

    public String getImgId() {
        return imgId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Type 0 means video, so an unset type also reads as a video.
     */
    public boolean isVideo() {
        return type == 0;
    }
}
