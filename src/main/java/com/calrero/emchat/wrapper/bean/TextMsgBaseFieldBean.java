/*
 * Adds message text to the base peer fields and decides whether that text has visible content.
 * hasContent removes CR/LF line breaks, then spaces, and reports content only if something
 * remains.
 */
package com.calrero.emchat.wrapper.bean;

import android.text.TextUtils;

/**
 * 基本消息模块的基类
 */
@Deprecated
public class TextMsgBaseFieldBean extends MsgBaseFieldBean {
    /*
     *   共有属性
     * */
    private String text;

    public TextMsgBaseFieldBean(String oppositeUserId, String oppositeImUserType) {
        // Starts with empty text, so hasContent is false until setText supplies real text.
        this("", oppositeUserId, oppositeImUserType);
    }

    public TextMsgBaseFieldBean(String text, String oppositeUserId, String oppositeImUserType) {
        super(oppositeUserId, oppositeImUserType);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A null bean or null text yields false.
     */
    public static boolean hasContent(TextMsgBaseFieldBean bean) {
        return null != bean && hasContent(bean.getText());
    }

    private static boolean hasContent(String text) {
        boolean hasContent;
        // Both branches apply the same space check; only the line-break branch first removes
        // "\r\n", "\r" and "\n". For example, " \n " becomes "  " and then "", giving false. Tabs
        // are not removed, so "\t" counts as content.
        if (hasBreakLine(text)) {
            //有空行
            text = text.replaceAll("\r\n", "");
            text = text.replaceAll("\r", "");
            text = text.replaceAll("\n", "");
            //有空行，现在 只筛出的”\r\n\ 空格“的情况
            hasContent = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replaceAll(" ", ""));
        } else {
            //无空行
            hasContent = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replaceAll(" ", ""));
        }
        return hasContent;
    }

    /**
     * 判断是否存在换行
     */
    private static boolean hasBreakLine(String text) {
        return !TextUtils.isEmpty(text)
                && (text.contains("\r\n") || text.contains("\r") || text.contains("\n"));
    }
}
