package com.calrero.base.bean;

import java.io.Serializable;

public class NameCodeTagBean extends NameCodeBean implements Serializable {
    private String tag;
    private String tipMsg;

    public String getTag() {
        return tag;
    }

    public String getTipMsg() {
        return tipMsg;
    }
}
