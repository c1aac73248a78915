/*
 * Carries the tip payload of one ad list entry, which getTipInfo copies into an LPTipAdInfo.
 */
package com.calrero.swift.ad.lp.request.result;

public class AppTips {
    public String content;
    public String fontColor;
    public String backgroundColor;
    /**
     * Kept as a string; getTipInfo maps "1" to true and anything else, null included, to false, as
     * it does for closeBtn.
     */
    public String leftIcon;
    public String closeBtn;

    @Override
    public String toString() {
        return "AppTips{" +
                "content='" + content + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", leftIcon='" + leftIcon + '\'' +
                ", closeBtn='" + closeBtn + '\'' +
                '}';
    }
}
