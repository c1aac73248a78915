/*
 * Holds user card fields as public strings. userRole is the one field read and written through
 * accessors, which only get and set it.
 */
package com.calrero.userhome.bean;

public class UserCardInfoBean {
    public String compName;
    public String industryDesc;
    public String otherUserId ;
    public String title ;
    public String userEnName ;
    public String userIcon ;
    public String userName ;
    private String userRole ;   // 用户角色
    public String userType ;    // 用户类型

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
