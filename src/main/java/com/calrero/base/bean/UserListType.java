/*
 * Holds integer codes for user list kinds, plus an empty marker annotation, Itype.
 */
package com.calrero.base.bean;

/**
 * @description: 用户列表类型
 */

public class UserListType {
    public static final int VISITOR = 1;
    public static final int WHOZAN = 2;

    public @interface Itype{}
}
