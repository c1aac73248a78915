/*
 * Public-field holder for a login outcome with back URL, type, success flag, identity and current
 * user id; toString lists all five fields, quoting the strings.
 */
package com.calrero.passport.beans.result;

public class LoginInfo {

    public String backurl;
    public String type;
    public boolean success;
    public String identity;
    public String currentUserId;

    @Override
    public String toString() {
        return "LoginInfo{" +
                "backurl='" + backurl + '\'' +
                ", type='" + type + '\'' +
                ", success=" + success +
                ", identity='" + identity + '\'' +
                ", currentUserId='" + currentUserId + '\'' +
                '}';
    }
}
