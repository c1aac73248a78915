/*
 * Summarizes one evaluation for display: level, photo, name, user tag, button text and status.
 * btnContent can be null, as the sample shows.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class IMEvaluationInfoBean extends BaseBean {

    /**
     * level : 5
     * status : 1
     * btnContent : null
     */

    private int level;
    private String photo;
    private String name;
    private int status;
    private String userTag;
    private String btnContent;

    public int getLevel() {
        return level;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getBtnContent() {
        return btnContent;
    }

    /**
     * status 0 means not evaluated and 1 means evaluated. Any other status makes both checks
     * false.
     */
    public boolean isNotEvaluated() {
        return status == 0;
    }

    public boolean isEvaluated() {
        return status == 1;
    }
}
