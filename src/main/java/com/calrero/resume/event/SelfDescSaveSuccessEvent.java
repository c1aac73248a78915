/*
 * Event object carrying a self-description string, with a plain getter and setter.
 */
package com.calrero.resume.event;

/**
 * 自我评价保存成功事件
 */

public class SelfDescSaveSuccessEvent {

    private String selfDesc;

    public String getSelfDesc() {
        return selfDesc;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }
}
