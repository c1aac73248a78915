package com.sellanor.common;

public class Constants {
    //表情点击事件类型
    public static int EMOTICON_CLICK_TEXT = 1;           //文本表情
    /**
     * Codes are compared by value, so each type must keep a distinct number.
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;       //大表情
}
