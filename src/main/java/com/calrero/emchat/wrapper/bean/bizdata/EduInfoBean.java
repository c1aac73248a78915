/*
 * Plain mutable holder for three education strings (name, title, time) with getters and setters
 * only; nothing validates or defaults them, so each starts out null.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

public class EduInfoBean {
    private String eduName;
    private String eduTitle;
    private String eduTime;

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduTime() {
        return eduTime;
    }

    public void setEduTime(String eduTime) {
        this.eduTime = eduTime;
    }
}
