/*
 * Holds a no-network message and string keys; RESUME and ACTION_SHARE_RESUME carry the identical
 * value.
 */
package com.calrero.base.constant;

public class ResumeConstants {
    public static String MSG_NO_NET = "网络暂不可用，请检查网络后再试";

    public static String RESUME = "com.calrero.share.resume";
    public static String ACTION_SHARE_RESUME = "com.calrero.share.resume";

    /** 电话/电邮认证完成返回 */
    public static String TEL_OR_EMAIL_AUTH = "TelOrEmailAuth";

}
