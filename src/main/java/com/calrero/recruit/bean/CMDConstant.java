/*
 * Four int constants whose names end in their own values: 4, 5, 9 and 10.
 */
package com.calrero.recruit.bean;

public interface CMDConstant {
    public final static int CMD_EXT_TYPE_4 = 4;
    public final static int CMD_EXT_TYPE_5 = 5;
    public final static int CMD_EXT_TYPE_9 = 9;
    public final static int CMD_EXT_TYPE_10 = 10;
}
