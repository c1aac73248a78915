/*
 * A title with a red-point flag. Both setters return this so that calls can be chained.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class InteractiveTitleBean extends BaseBean {

    private String title;
    private boolean showRedPoint;

    public String getTitle() {
        return title;
    }

    /**
     * Returning this allows chaining, as in new
     * InteractiveTitleBean().setTitle("x").setShowRedPoint(true).
     */
    public InteractiveTitleBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public InteractiveTitleBean setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        return this;
    }

    /**
     * Prints only the title; showRedPoint is left out.
     */
    @Override
    public String toString() {
        return "InteractiveTitleBean{" +
                "title='" + title + '\'' +
                '}';
    }
}
