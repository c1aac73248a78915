/*
 * Adapts one company product record to ProductInfo. productId is the id, imgId feeds
 * Utils.createImageUrl for the image URL, and the raw auditStatusCode drives the review checks.
 * Only imgId and desc can be changed after creation, through their setters.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ProductInfo;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;

import java.util.Objects;

public class CompanyProductInfo implements ProductInfo, Cloneable {
    private long productId;
    private String imgId;
    private String desc;
    private String auditStatusCode;
    private String rejectReason;

    @Override
    public boolean isUnderReview() {
        return "0".equals(auditStatusCode) || "1".equals(auditStatusCode);
    }

    /**
     * Accepts "0", "1" and "3". Every code isUnderReview accepts also counts here, so "3" is
     * effective without being under review, and null or any other code is neither.
     */
    @Override
    public boolean isEffective() {
        return "0".equals(auditStatusCode) ||
                "1".equals(auditStatusCode)
                || "3".equals(auditStatusCode);
    }

    @Override
    public long getId() {
        return productId;
    }

    @Override
    public String getImage() {
        return Utils.createImageUrl(Global.IMG, imgId);
    }

    @Override
    public String getImageId() {
        return imgId;
    }

    @Override
    public String getDescription() {
        return desc;
    }

    @Override
    public String getReviewStatus() {
        return auditStatusCode;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * Only productId counts, so a clone whose imgId or desc was later changed still equals the
     * original and hashes the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanyProductInfo that = (CompanyProductInfo) o;
        return productId == that.productId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId);
    }

    /**
     * super.clone makes a shallow copy, and because every field is a String or a long the copy
     * shares no mutable state. The checked exception is still declared, so callers must handle it.
     */
    @Override
    public CompanyProductInfo clone() throws CloneNotSupportedException {
        return (CompanyProductInfo) super.clone();
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
