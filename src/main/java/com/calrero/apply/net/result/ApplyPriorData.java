/*
 * Serializable holder of a status flag, a count and two titles. Only resCount has a setter, so
 * this class offers no way to change the other three.
 */
package com.calrero.apply.net.result;

import java.io.Serializable;

public class ApplyPriorData implements Serializable{
    private boolean status;
    private int resCount;
    private String subTitle;
    private String mainTitle;

    public boolean isStatus() {
        return status;
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }
}
