/*
 * Shared string keys used to read and write message fields such as business data, type, local time
 * and click flags.
 */
package com.calrero.recruit.bean;

public interface MessageConstant {
    String BIZ_DATA = "bizData";
    String BIZ_TYPE = "bizType";
    String LOCAL_TIME = "localTime";
    String EXT_TYPE = "extType";
    String HAS_CLICK = "has_click";
    String HAS_CLICK_LEFT = "HAS_CLICK_LEFT";
    String HAS_CLICK_RIGHT = "HAS_CLICK_RIGHT";
}
