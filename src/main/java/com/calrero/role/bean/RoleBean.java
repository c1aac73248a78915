/*
 * Describes one role by code and display name, with an optional parent that links a sub-role to
 * its broader role.
 */
package com.calrero.role.bean;

/**
 * 身份实体类
 */
public class RoleBean {
    /***身份编码*/
    private String roleCode;
    /***身份名称*/
    private String roleName;
    private RoleBean parent;
    /**
     * The constructor is package-private, so instances come only from classes in this package.
     */
    RoleBean(String roleCode, String roleName){
        this.roleCode = roleCode;
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public RoleBean getParent() {
        return parent;
    }

    public void setParent(RoleBean parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "RoleBean：{" +
                "roleCode=" + roleCode +
                ", roleName=" + roleName +
                '}';
    }
}
