/*
 * Item type ids telling content, title and bottom list rows apart.
 */
package com.calrero.recruit.util;

public interface ConstantCompany {

    int ITEM_TYPE_CONTENT = 0;
    int ITEM_TYPE_TITLE = 1;
    int ITEM_TYPE_BOTTOM = 9;

}
