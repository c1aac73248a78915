package com.sellanor.common;

import java.util.HashMap;

public class Constants {
    //表情点击事件类型
    public static int EMOTICON_CLICK_TEXT = 1;           //文本表情
    /**
     * Codes are compared by value, so each type must keep a distinct number.
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;       //大表情

    /**
     * 小红书表情表：消息里的 "[名称]" 对应的表情名
     */
    public static final HashMap<String, String> sXhsEmoticonHashMap = new HashMap<>();

    static {
        String[] names = {"微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
                "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
                "偷笑", "愉快", "白眼", "傲慢", "困", "惊恐", "流汗", "憨笑", "悠闲", "奋斗",
                "疑问", "嘘", "晕", "再见", "擦汗", "鼓掌", "坏笑", "哈欠", "委屈", "快哭了",
                "亲亲", "可怜", "玫瑰", "凋谢", "爱心", "心碎", "强", "弱", "握手", "胜利",
                "抱拳", "OK"};
        for (int i = 0; i < names.length; i++) {
            sXhsEmoticonHashMap.put("[" + names[i] + "]", "xhsemoji_" + (i + 1));
        }
    }
}
