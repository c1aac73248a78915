/*
 * String constants for the four audit states listed in the class comment, meant to be compared
 * with string status values.
 */
package com.calrero.recruit.net.config;

/**
 * 0-待处理；1-已提交/待审核；2-已拒绝/未通过；3-已通过
 */
public class AuditStatusCode {
    public static final String WAIT_PROCESS = "0";
    public static final String WAIT_AUDIT = "1";
    public static final String NOT_PASS = "2";
    public static final String PASS = "3";

}
