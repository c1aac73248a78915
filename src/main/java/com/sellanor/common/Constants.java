/*
 * Shared emoticon constants: integer codes telling a text emoticon click from a big-image click,
 * plus a static name lookup map.
 */
package com.sellanor.common;

import java.util.HashMap;

public class Constants {
    //表情点击事件类型
    public static int EMOTICON_CLICK_TEXT = 1;           //文本表情
    public static int EMOTICON_CLICK_BIGIMAGE = 2;       //大表情

    /**
     * 小红书表情表：消息里的 "[名称]" 对应的表情名。表情包里没有这组表情，表为空
     */
    public static final HashMap<String, String> sXhsEmoticonHashMap = new HashMap<>();
}
