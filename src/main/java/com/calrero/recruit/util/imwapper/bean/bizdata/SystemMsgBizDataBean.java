/*
 * Holds the highlight text, its color and a click scheme for a system message. The static
 * isSystemMsg test tells whether an incoming message is of this kind by its payload extension's
 * extType, and validation always passes.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class SystemMsgBizDataBean extends BaseIMBizDataBean {
    private String highlightText;
    private String highlightColor;
    private String clickScheme;

    /**
     * Starts highlight text and color as empty strings rather than null; clickScheme stays null
     * until set.
     */
    public SystemMsgBizDataBean() {
        this("", "");
    }

    public SystemMsgBizDataBean(String highlightText, String highlightColor) {
        this.highlightText = highlightText;
        this.highlightColor = highlightColor;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getClickScheme() {
        return clickScheme;
    }

    public void setClickScheme(String clickScheme) {
        this.clickScheme = clickScheme;
    }

    /**
     * True only when the message and its payload extension exist and extType is exactly 200; a
     * missing extType reads as 0 and so gives false.
     */
    public static boolean isSystemMsg(EMMessage msg) {
        if (null == msg) {
            return false;
        }
        JSONObject payLoadExt = msg.getPayLoadExt();
        if (null == payLoadExt) {
            return false;
        }
        return msg != null
                && 200 == payLoadExt.optInt("extType", 0);
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
