/*
 * A Serializable row of the resume-hiding settings. Name and subtitle are fixed by the
 * constructor, and checked is the only field that can change afterwards, through setChecked.
 */
package com.calrero.resume.net.result;

import java.io.Serializable;

/**
 * 简历隐藏设置的一行：标题、说明、是否开启
 */
public class ResumeHideOpenBean implements Serializable {

    private String name;
    private String subTitle;
    private boolean checked;

    public ResumeHideOpenBean(String name, String subTitle, boolean checked) {
        this.name = name;
        this.subTitle = subTitle;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
