/*
 * Holds one process-wide app role code in a static field that can be reassigned.
 */
package com.calrero.td.base.been;

public class AppRoleType {

    public static String appRole = "99";
}
