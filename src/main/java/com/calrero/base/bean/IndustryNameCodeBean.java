/*
 * Adds an English name to the name and code inherited from NameCodeBean, for industry entries.
 */
package com.calrero.base.bean;

public class IndustryNameCodeBean extends NameCodeBean {
    private String enName;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}
