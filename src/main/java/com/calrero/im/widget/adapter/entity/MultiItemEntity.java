package com.calrero.im.widget.adapter.entity;

/**
 * <p>
 * 展示多个item效果的多种布局实体类
 * </p>
 */
public interface MultiItemEntity {
    /**
     * Tells the adapter which layout type this item uses.
     */
    int getItemType();
}
