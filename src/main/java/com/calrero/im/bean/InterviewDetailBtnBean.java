/*
 * Describes one action button by an enabled flag, a visible flag and a text label. Unset, these
 * are false, false and null. The sample shows an empty text string.
 */
package com.calrero.im.bean;

public class InterviewDetailBtnBean {

    /**
     * enable : false
     * visible : false
     * text :
     */

    private boolean enable;
    private boolean visible;
    private String text;

    public boolean isEnable() {
        return enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getText() {
        return text;
    }

    /**
     * InterviewDetailBean.toString calls this for leftBtn and rightBtn, so a change to this format
     * also changes that output.
     */
    @Override
    public String toString() {
        return "InterviewDetailBtnBean{" +
                "enable=" + enable +
                ", visible=" + visible +
                ", text='" + text + '\'' +
                '}';
    }
}
