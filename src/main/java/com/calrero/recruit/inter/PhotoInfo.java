/*
 * Read-only view of a photo item: id, image URL, item type and review flag.
 */
package com.calrero.recruit.inter;

public interface PhotoInfo {

    long getId();

    
    String getImgUrl();

    int getItemType();
    
    boolean isUnderReview();
}
