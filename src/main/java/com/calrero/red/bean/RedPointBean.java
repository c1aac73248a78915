package com.calrero.red.bean;

/**
 * What a red-point view shows: count > 0 shows the dot, totalCount is the number shown as text.
 */
public class RedPointBean {
    public String messageType;
    public int count;
    public int totalCount;
}
