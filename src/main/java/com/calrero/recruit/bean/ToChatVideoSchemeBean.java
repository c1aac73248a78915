/*
 * Holds an interview id, a channel string and a target IM id for a video chat scheme.
 */
package com.calrero.recruit.bean;

public class ToChatVideoSchemeBean {

    public long interviewId ;
    public String channel ;

    public String toImid;

}
