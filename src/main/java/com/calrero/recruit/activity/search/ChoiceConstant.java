/*
 * Holds three integer type codes as shared public constants.
 */
package com.calrero.recruit.activity.search;

public class ChoiceConstant {
    public static final int TYPE_FROM_SEARCH_RESULT = 0x1003;
    public static final int TYPE_FROM_SEARCH = 0x1008;
    public static final int TYPE_PUBLIC_ADDRESS = 0x1020;

}
