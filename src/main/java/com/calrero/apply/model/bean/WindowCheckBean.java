package com.calrero.apply.model.bean;

/**
 * One window check of the batch: the code tells which dialog, if any, the home tab shows.
 */
public class WindowCheckBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
