/*
 * Adapts one company video record to VideoInfo, returning its stored id, URL, cover image and
 * duration text unchanged. Audit codes "0" and "1" mark the video as under review; null or any
 * other code does not.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.VideoInfo;

import java.util.Objects;

public class CompanyVideoInfo implements VideoInfo {
    private long videoId;
    private String videoUrl;
    private String videoImg;
    private String videoTimeStr;
    private String auditStatusCode;
    /**
     * Read only through isDefaultImage. This class never assigns it, so it keeps whatever value
     * the instance was populated with, false by default.
     */
    private boolean fillDefaultVideoImg;

    @Override
    public long getId() {
        return videoId;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getVideoImg() {
        return videoImg;
    }

    @Override
    public String getVideoTime() {
        return videoTimeStr;
    }

    @Override
    public boolean isUnderReview() {
        return "0".equals(auditStatusCode) || "1".equals(auditStatusCode);
    }

    @Override
    public boolean isDefaultImage() {
        return fillDefaultVideoImg;
    }

    /**
     * Only videoId is compared, consistent with hashCode, so duplicate ids collapse in sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanyVideoInfo that = (CompanyVideoInfo) o;
        return videoId == that.videoId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
