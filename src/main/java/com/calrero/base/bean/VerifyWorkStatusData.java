/*
 * Carries one work status code behind a getter and setter, and is Serializable so the whole object
 * can be passed along.
 */
package com.calrero.base.bean;

import java.io.Serializable;

/**
 * @description: 用户认证到的  在职状态
 */
public class VerifyWorkStatusData implements Serializable {

    /**
     * workStatusCode : 9571216
     */
    private String workStatusCode;

    public String getWorkStatusCode() {
        return workStatusCode;
    }

    public void setWorkStatusCode(String workStatusCode) {
        this.workStatusCode = workStatusCode;
    }
}
