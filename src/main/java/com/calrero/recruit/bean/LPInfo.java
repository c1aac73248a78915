/*
 * String constants: the three single-letter values are meant for the entry keyed by TYPE.
 */
package com.calrero.recruit.bean;

public class LPInfo {
    public static final String TLOG_P = "p";
    public static final String TLOG_S = "s";
    public static final String TLOG_C = "c";
    //type为对象类型，例如c代表点击；p代表页面曝光；s代表弹窗曝光，同一页面会有多个弹窗。
    public static final String TYPE = "type";
}
