/*
 * Plain data holder for one activity card: name, start time, icon, address and a numeric type.
 */
package com.calrero.apply.model;

public class ActivityCardInfoDto {

    /**
     * 活动名称
     */
    public String name;
    /**
     * 活动时间
     */
    public long start;
    /**
     * 活动图标
     */
    public String icon;
    /**
     * 活动地址
     */
    public String addr;
    /**
     * 活动类型
     */
    public int actType;

}
