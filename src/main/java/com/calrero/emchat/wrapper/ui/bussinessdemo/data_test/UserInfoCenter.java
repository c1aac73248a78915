/*
 * Holds a fixed test user id in a public, mutable static field.
 */
package com.calrero.emchat.wrapper.ui.bussinessdemo.data_test;

public class UserInfoCenter {
    public static String userId = "testUserId";

}
