/*
 * Serializable bean for one saved common phrase, holding its text and a long id through plain
 * getters and setters on top of BaseBean.
 */
package com.calrero.im.bean;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

/**
 * 常用语bean
 */

public class CommonWord extends BaseBean implements Serializable {

    private String commonLanguage; //常用语内容
    private long id; //常用语id

    public String getCommonLanguage() {
        return commonLanguage;
    }

    public void setCommonLanguage(String commonLanguage) {
        this.commonLanguage = commonLanguage;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
