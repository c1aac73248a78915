/*
 * Serializable public-field record of one activity, with its share text and a status field.
 */
package com.calrero.apply.model;

import java.io.Serializable;

/**
 * 活动对象
 */
public class ActivityMoodForm implements Serializable {


    public long activityId;
    public String activityTitle;
    public String activityAddr;
    public long activityTime;
    public String activityLogo;
    public int activityType;
    public String shareContent;//分享内容描述
    /**
     * Holds -1 until a caller assigns another value.
     */
    public int status = -1;
}
