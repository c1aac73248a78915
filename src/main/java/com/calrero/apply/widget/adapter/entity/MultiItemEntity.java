/*
 * Contract for list items that report their own view type code.
 */
package com.calrero.apply.widget.adapter.entity;

public interface MultiItemEntity {

    int getItemType();

}
