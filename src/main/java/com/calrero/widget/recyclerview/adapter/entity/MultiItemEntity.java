/*
 * Contract for a list item that reports its own view-type code to the adapter.
 */
package com.calrero.widget.recyclerview.adapter.entity;

// note 作用：多Item类型
public interface MultiItemEntity {

    int getItemType();
}
