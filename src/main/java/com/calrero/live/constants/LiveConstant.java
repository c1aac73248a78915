/*
 * Two int codes, 1 and 2, that tell the live message list types apart.
 */
package com.calrero.live.constants;

public class LiveConstant {

    public static int LIVE_MSG_LIST_TYPE_ONE = 1;
    public static int LIVE_MSG_LIST_TYPE_TWO = 2;
}
