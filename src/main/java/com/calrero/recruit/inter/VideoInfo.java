/*
 * Read-only view of a video item: id, video URL, cover image, time text, item type, review flag
 * and default-cover flag.
 */
package com.calrero.recruit.inter;

public interface VideoInfo {

    long getId();

    
    String getVideoUrl();

    
    String getVideoImg();

    int getItemType();

    String getVideoTime();

    
    boolean isUnderReview();

    /**
     * 是否用了默认图片
     */
    boolean isDefaultImage();
}
