/*
 * Read-only view of a recommended product: id, image and image id, description, validity, review
 * state and item type, plus cloning.
 */
package com.calrero.recruit.inter;

public interface ProductInfo {

    /**
     * Redeclares clone on the interface with a ProductInfo return type, so callers can copy
     * through the interface; an implementer may still throw CloneNotSupportedException.
     */
    ProductInfo clone() throws CloneNotSupportedException;

    /**
     * 推荐产品编号
     */
    long getId();

    /**
     * 产品图片
     */
    String getImage();

    /**
     * 产品图片Id
     */
    String getImageId();

    /**
     * 产品描述
     */
    String getDescription();

    /**
     * 是否有效
     */
    boolean isEffective();

    /**
     * 是否在审核中
     */
    boolean isUnderReview();

    /**
     * 获取审核状态
     */
    String getReviewStatus();

    int getItemType();
}
