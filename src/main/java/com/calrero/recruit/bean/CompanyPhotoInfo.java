/*
 * Adapts one company photo record to PhotoInfo. styleId serves as its id, and the image URL is
 * built from imgId by Utils.createImageUrl with Global.IMG. Audit codes "0" and "1" count as under
 * review; null or any other code does not.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.PhotoInfo;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

import java.util.Objects;

public class CompanyPhotoInfo implements PhotoInfo {
    private long styleId;
    private String imgId;
    private String auditStatusCode;

    @Override
    public long getId() {
        return styleId;
    }

    @Override
    public String getImgUrl() {
        return Utils.createImageUrl(Global.IMG, imgId);
    }

    @Override
    public boolean isUnderReview() {
        return "0".equals(auditStatusCode) || "1".equals(auditStatusCode);
    }

    /**
     * Only styleId is compared, and hashCode hashes the same field. Two photos with the same id
     * but different imgId are therefore equal and collapse into one entry in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanyPhotoInfo that = (CompanyPhotoInfo) o;
        return styleId == that.styleId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(styleId);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
