/*
 * Payload for system notices with highlight text, highlight color and a click scheme, plus a
 * static test that recognises system messages by extType 200.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class SystemMsgBizDataBean extends BaseIMBizDataBean{
    private String highlightText;
    private String highlightColor;

    private String clickScheme;

    public SystemMsgBizDataBean(String highlightText, String highlightColor){
        this.highlightText = highlightText;
        this.highlightColor = highlightColor;
    }

    public SystemMsgBizDataBean() {
        // Starts both highlight fields as empty strings rather than null; clickScheme is left null
        // either way.
        this("","");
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

    public static boolean isSystemMsg(EMMessage message){
        if (null==message){
            return false;
        }
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt==null){
            return false;
        }
        // A null message or missing extension has already returned false; a missing extType
        // defaults to 0, which also gives false.
        return 200==payLoadExt.optInt("extType", 0);
    }

    @Override
    public boolean isParamValid() {
        // Always valid; no field is required.
        return true;
    }
}
