/*
 * Holds one static, non-final string value, update_role_success.
 */
package com.calrero.td.base.constant;

public class TDConstant {

    public static String UPDATE_ROLE_SUCCESS = "update_role_success";

}
