/*
 * Holds two long values, pushStartTime and pushEndTime, and has no behaviour.
 */
package com.calrero.recruit.bean;

/**
 * 招聘端用户操作信息
 */
public class REUserOperateInfo {

    public long pushStartTime;
    public long pushEndTime;
}
