/*
 * Holds a business id plus the access and code strings of a bind request, all fixed at
 * construction and read through getters.
 */
package com.calrero.passport.beans.model;

/**
 * <p>描述：绑定第三方登录request</p>
 */
public class BindModel extends BusinessIdModel {

    private String access;
    private String code;

    public BindModel(String bizId, String access, String code) {
        super(bizId);
        this.access = access;
        this.code = code;
    }

    public String getAccess() {
        return access;
    }

    public String getCode() {
        return code;
    }
}
