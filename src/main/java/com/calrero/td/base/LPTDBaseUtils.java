/*
 * Holds a process-wide push token in a static field, with synchronized getter and setter.
 */
package com.calrero.td.base;

public class LPTDBaseUtils {
    private static String sPushId;

    public static synchronized String getPushToken() {
        return sPushId;
    }

    public static synchronized void setPushToken(String mpid) {
        sPushId = mpid;
    }
}
