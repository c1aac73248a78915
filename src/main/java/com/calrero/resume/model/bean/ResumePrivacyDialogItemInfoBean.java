/*
 * A read-only Serializable row for the resume privacy dialog. With no setters or constructor
 * arguments, it is filled only by deserialization or reflection.
 */
package com.calrero.resume.model.bean;

import java.io.Serializable;

/**
 * 简历隐私弹框中的一行：图标、主文案、副文案
 */
public class ResumePrivacyDialogItemInfoBean implements Serializable {

    private String icon;
    private String mainText;
    private String subText;

    public String getIcon() {
        return icon;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSubText() {
        return subText;
    }
}
